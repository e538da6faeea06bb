/*
 * Handles the cancel button's touches. DOWN swaps in the pressed image and claims the gesture. UP
 * restores the image and cancels. Any other action restores the image without cancelling.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * The cancel button of a RichTextDialog: reports null to the callback and closes the dialog.
 * DOWN shows the pressed icon.
 */
class CancelTouchListener2 implements View.OnTouchListener {
	final RichTextDialog dialog;

	CancelTouchListener2(RichTextDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on DOWN is what makes the later UP reach this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
			return true;
		} else if (event.getAction() != MotionEvent.ACTION_UP) {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			return false;
		}
		dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		// The dismissing check keeps a dialog that is already closing from reporting null a second
		// time.
		if (!dialog.dismissing) {
			dialog.callback.onTextResult(null);
			dialog.dismiss();
		}
		return true;
	}
}
