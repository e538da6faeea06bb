/*
 * Drives the Cancel button of OptionsDialog2. The pressed background shows while the finger is
 * down; release restores it and starts the animated dismiss without saving any settings.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener10 implements android.view.View.OnTouchListener {

	final OptionsDialog2 _f;

	CancelTouchListener10(OptionsDialog2 f) {
		_f = f;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if (!_f.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_f.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
				ret = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				_f.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				_f.dismiss();
				ret = true;
			} else {
				_f.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				System.gc();
			}
		}
		return ret;
	}
}
