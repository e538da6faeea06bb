/*
 * Drives the thumbnail dialog's down button: ACTION_DOWN shows the pressed image, and ACTION_UP
 * restores it and sends -5, -5 to the selection listener without closing the dialog. Any other
 * action only restores the image.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ThumbDownTouchListener implements View.OnTouchListener {
	final SlideThumbDialog dialog;

	ThumbDownTouchListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			dialog.pushDownButton.setBackgroundResource(R.raw.pptpushdownon);
		else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			dialog.pushDownButton.setBackgroundResource(R.raw.pptpushdown);
			dialog.selectionListener.onPicked(-5, -5);
		} else {
			dialog.pushDownButton.setBackgroundResource(R.raw.pptpushdown);
		}
		return true;
	}
}
