/*
 * Handles touches on the options dialog's cancel button. It shows the pressed image on down, and
 * on up restores the normal image and starts the animated close without saving anything.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener8 implements View.OnTouchListener {
	final OptionsDialog dialog;

	CancelTouchListener8(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (!this.dialog.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.dialog.cancelButton
						.setBackgroundResource(R.raw.filehandlermcancelon);

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				this.dialog.cancelButton
						.setBackgroundResource(R.raw.filehandlermcancel);
				this.dialog.dismiss();

				return true;
			} else {
				this.dialog.cancelButton
						.setBackgroundResource(R.raw.filehandlermcancel);
				System.gc();
			}
		}

		return false;
	}
}
