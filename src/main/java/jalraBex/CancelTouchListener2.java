/*
 * Handles touches on the dialog's cancel button; a release or cancel reports blur -1 with zero
 * offsets and colour, the same values ShadowDialog sends for a tap outside its content, then
 * starts the dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener2 implements View.OnTouchListener {
	final ShadowDialog dialog;

	CancelTouchListener2(final ShadowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean onTouch = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			dialog.listener.setShadow((short) -1, (short) 0, (short) 0, 0);
			dialog.dismiss();
		} else {
			// Other actions restore the normal image and return false, leaving the event
			// unconsumed.
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			onTouch = false;
			System.gc();
		}
		return onTouch;
	}
}
