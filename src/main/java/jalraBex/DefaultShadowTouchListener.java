/*
 * Handles touches on the dialog's default button: a release or cancel reports blur 0 with offsets
 * 10 and 10 and the current shadow colour, alpha included, then starts the dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DefaultShadowTouchListener implements View.OnTouchListener {
	final ShadowDialog dialog;

	DefaultShadowTouchListener(final ShadowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean onTouch = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.defaultButton.setBackgroundResource(R.raw.filehandlercancelon);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dialog.defaultButton.setBackgroundResource(R.raw.filehandlercancel);
			dialog.listener.setShadow((short) 0, (short) 10, (short) 10, dialog.shadowPaint.getColor());
			dialog.dismiss();
		} else {
			// Moves and other actions only restore the normal image and return false.
			dialog.defaultButton.setBackgroundResource(R.raw.filehandlercancel);
			onTouch = false;
			System.gc();
		}
		return onTouch;
	}
}
