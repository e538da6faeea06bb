/*
 * Passes every key event a SlideView receives to its keyDispatcher editor and returns that
 * editor's result as whether the key was handled.
 */
package valdeDex;

import android.view.KeyEvent;
import android.view.View;

class SlideViewKeyListener implements View.OnKeyListener {
	final SlideView slideView;

	SlideViewKeyListener(SlideView slideview) {
		this.slideView = slideview;
	}

	public boolean onKey(View view, int i, KeyEvent keyevent) {
		return slideView.keyDispatcher.dispatchKeyEvent(keyevent);
	}
}
