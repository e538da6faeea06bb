/*
 * Makes an InputDialog's cancel view act as a button: it swaps between pressed and normal images
 * and closes the dialog when the finger lifts.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener3 implements View.OnTouchListener{

	InputDialog dialog;
	
	CancelTouchListener3(InputDialog dialog){
		this.dialog = dialog;
	}
	
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN){
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		} else if (arg1.getAction() == MotionEvent.ACTION_UP){
			dialog.dismiss();
			// The normal image is restored after dismiss(), which only starts the closing
			// animation.
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		} else {
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			// Moves and other actions restore the normal image and report the event as unhandled.
			return false;
		}
		return true;
	}
}
