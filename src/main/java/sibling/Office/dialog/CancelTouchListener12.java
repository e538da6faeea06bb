/*
 * Drives the cancel button of SettingsDialog: a press shows the highlighted image, and a release
 * reports a null sheet name with both flags false to the listener, then starts the dismiss
 * animation.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener12 implements View.OnTouchListener {
	CancelTouchListener12(SettingsDialog o) {
		owner = o;
	}

	final SettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean oup = false;
		if (!owner.dismissing) {
			// Returning true on the down event is what lets the view receive the later up event;
			// while dismissing, every touch is ignored and returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
				oup = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				owner.listener.onSettingsConfirmed(null, false,false);
				owner.dismiss();
				oup = true;
			} else {
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				System.gc();
			}
		}
		return oup;
	}
}
