/*
 * Passes key-down and multiple-key events to the dialog host's key dispatcher without the scroll
 * view's own key handling, and returns whatever the dispatcher reports as handled.
 */
package jalraBex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

class KeyForwardingScrollView extends HorizontalScrollView
{
	final PaintView2 owner;
	KeyForwardingScrollView(PaintView2 ow,	Context context) 
	{
		super(context);
		owner=ow;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return owner.dialogHost.keyDispatcher.dispatchKeyEvent(event);
	}

	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		return 
		owner.dialogHost.keyDispatcher.onKeyMultiple(keyCode, repeatCount, event);
	}

}
