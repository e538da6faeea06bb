/*
 * Drives the OK button of OptionsDialog2. The pressed background shows while the finger is down;
 * release restores it, saves the editor settings and starts the dialog's animated dismiss. All
 * touches are ignored once dismissing is set.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import valdeDex.PptView;
import sibling.Office.pro.R;

class ApproveTouchListener2 implements android.view.View.OnTouchListener {

	final OptionsDialog2 _f;

	ApproveTouchListener2(OptionsDialog2 f) {
		_f = f;
	}

	public boolean onTouch(final View v, final MotionEvent event) {
		boolean ret = false;
		if (!_f.dismissing) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_f.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
				ret = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A failure while saving is only printed, so the dialog still closes below.
				try {
					_f.okButton.setBackgroundResource(R.raw.filehandleraprroved);
					PptView.instance.saveSettings();
				} catch (Throwable ignore) {
					ignore.printStackTrace();
				}

				_f.dismiss();
				ret = true;
			} else {
				_f.okButton.setBackgroundResource(R.raw.filehandleraprroved);
				System.gc();
			}
		}

		return ret;
	}//end onTouch

}
