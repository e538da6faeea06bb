/*
 * Drives InputDialog's OK button from raw touch events, switching its image between pressed and
 * released and handing the text to the callback on release.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class InputOkTouchListener implements View.OnTouchListener{

	InputDialog dialog;
	
	InputOkTouchListener(InputDialog dialog){
		this.dialog = dialog;
	}
	
	/**
	 * Down shows the pressed image. On up, non-empty text goes to the callback, and the dialog
	 * closes unless keepOpen is set.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN){
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		} else if (arg1.getAction() == MotionEvent.ACTION_UP){
			if (dialog.input.getText().toString().length() > 0){
				// The callback runs before dismiss, so it can still reach the open dialog.
				dialog.callback.onTextEntered(dialog.input.getText().toString());
				if (dialog.keepOpen){
					// With keepOpen set this returns before the image is reset, so the button
					// keeps its pressed image.
					return true;
				}
				dialog.dismiss();
			} else {
				// Empty input keeps the dialog open and shows a hint.
				Toast.makeText(dialog.context, "Please provide an input or cancel", Toast.LENGTH_LONG).show();
			}
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprroved);
		} else {//CANCEL or other actions
			// Returning false leaves the event unconsumed.
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
		return true;
	}
}
