/*
 * Cancel control of the emboss dialog, drawn through its secondaryButton field. DOWN shows the
 * pressed image, and UP or CANCEL restores the idle one, reports a cancel through the callback and
 * dismisses.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class EmbossCancelTouchListener implements View.OnTouchListener {
	final EmbossDialog dialog;

	EmbossCancelTouchListener(EmbossDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.secondaryButton.setBackgroundResource(R.raw.filehandlermcancelon);
			return true;
		}
		// Any action other than DOWN, UP or CANCEL restores the idle image and returns
		// unhandled.
		if (!(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			this.dialog.secondaryButton.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			return false;
		}
		this.dialog.secondaryButton.setBackgroundResource(R.raw.filehandlermcancel);
		// Cancel sends -32768, the short minimum, first and zero for every other value. Apply
		// sends Short.MAX_VALUE first instead.
		this.dialog.callback.apply((short) -32768, (short) 0, (short) 0, 0.0f, (short) 0, (short) 0);
		this.dialog.dismiss();
		return true;
	}
}
