/*
 * Horizontal scroller that forwards key-down and repeated-key events to the page view's key
 * dispatcher instead of handling them itself.
 */
package valdeDex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

class KeyForwardingScrollView2 extends HorizontalScrollView {
    final PptView owner;
	KeyForwardingScrollView2(PptView owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is ignored; the full event goes to dispatchKeyEvent and its result is returned
        // as the handled flag.
        return owner.pageView.keyDispatcher.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return owner.pageView.keyDispatcher.onKeyMultiple(keyCode, repeatCount, event);
    }
}
