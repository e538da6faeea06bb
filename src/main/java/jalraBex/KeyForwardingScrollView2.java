/*
 * A horizontal scroll view that passes key presses and repeated key events to the dialog host's
 * key dispatcher instead of handling them itself.
 */
package jalraBex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

class KeyForwardingScrollView2 extends HorizontalScrollView {

  final PaintView2 host;

  KeyForwardingScrollView2(PaintView2 hhost, Context context) {
    super(context);
    host = hhost;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // keyCode is not used here; the dispatcher reads the key from the event.
    return host.dialogHost.keyDispatcher.dispatchKeyEvent(event);
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return host.dialogHost.keyDispatcher.onKeyMultiple(keyCode, repeatCount, event);
  }

}
