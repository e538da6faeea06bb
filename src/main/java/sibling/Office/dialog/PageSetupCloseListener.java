/*
 * Drives the cancel button of PageSettingsDialog: a press shows the highlighted image, and a
 * release restores it, passes -1 followed by seven zeros and four false flags to the callback, and
 * starts the dialog's dismiss.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PageSetupCloseListener implements View.OnTouchListener {
	PageSetupCloseListener(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean oup = false;
		// While the dialog is dismissing, every touch is ignored and returns false.
		if (!owner.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
				oup = true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
					owner.callback.applyValues(-1, 0, 0, 0, 0, 0, 0, 0, false, false, false, false);
					owner.dismiss();
					oup = true;
				} else {
					owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
					System.gc();
				}
			}
		}
		return oup;
	}
}
