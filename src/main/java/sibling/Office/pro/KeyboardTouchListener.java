package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * Asks the {@code PageView} to show the keyboard when the keyboard button
 * is released.
 */
class KeyboardTouchListener implements View.OnTouchListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	KeyboardTouchListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = true;
		// Down and up consume the event. Any other action, cancel included, restores the image,
		// clears busy and returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editor.bubbleView.setBackgroundResource(R.raw.keyboardon);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// busy is cleared on release, never on down.
			editor.pageView.toggleKeyboard();
			editor.bubbleView.setBackgroundResource(R.raw.keyboard);
			System.gc();
			editor.busy = false;
		} else {
			editor.bubbleView.setBackgroundResource(R.raw.keyboard);
			System.gc();
			editor.busy = false;
			t = false;
		}
		return t;
	}
}
