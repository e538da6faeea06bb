/*
 * A horizontal scroll view that hands key-down and repeated-key events to the page view's key
 * dispatcher. Since the superclass handlers are never called, the scroll view's own key handling
 * does not run.
 */
package valdeDex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

class KeyForwardingScrollView extends HorizontalScrollView {
	final PptView owner;

	KeyForwardingScrollView(PptView o, Context c) {
		super(c);
		owner = o;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		return owner.pageView.keyDispatcher.dispatchKeyEvent(ev);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int count, KeyEvent ev) {
		return owner.pageView.keyDispatcher.onKeyMultiple(keyCode, count, ev);
	}
}
