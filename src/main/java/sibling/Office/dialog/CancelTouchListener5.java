/*
 * Handles touches on the text dialog's cancel button. Touch-down shows the pressed background.
 * Touch-up reports null to the dialog's listener, starts the dismiss and restores the normal
 * background. Any other action restores the background and returns false, so the event is not
 * consumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener5 implements View.OnTouchListener {

	final TextInputDialog dialog;

	CancelTouchListener5(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;  
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  
        	dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);  
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	// Null is how the listener learns that no text was accepted.
        	dialog.listener.onTextEntered(null);
        	dialog.dismiss();
        	dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);  
        } else {  
        	dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);  
        	System.gc();
        	consumed = false;
        }  
        
        return consumed;  
        
	}
}
