/*
 * Drives the thumbnail dialog's cancel button: ACTION_DOWN shows the pressed image, ACTION_UP
 * restores it, reports -1, -1 to the selection listener and dismisses the dialog, and any other
 * action only restores the image.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener implements View.OnTouchListener {
	final SlideThumbDialog dialog;

	CancelTouchListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			dialog.selectionListener.onPicked(-1, -1);
			dialog.dismiss();
		} else {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		}
		// Returning true consumes every event, so the view keeps receiving the rest of the gesture
		// through ACTION_UP.
		return true;
	}
}
