/*
 * Handles touches on the text dialog's confirm button. Touch-down swaps in the pressed background.
 * Touch-up passes the edit field's current text to the dialog's listener, starts the dismiss and
 * restores the normal background. Any other action restores the background and returns false, so
 * the event is not consumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ConfirmTouchListener2 implements View.OnTouchListener {

	final TextInputDialog dialog;

	ConfirmTouchListener2(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;  
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  
        	dialog.confirmButton.setBackgroundResource(R.raw.filehandleraprrovedon);  
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	// The text is read before dismiss, while the input field still exists.
        	dialog.listener.onTextEntered(dialog.input.getText().toString());
        	dialog.dismiss();
        	dialog.confirmButton.setBackgroundResource(R.raw.filehandleraprroved);  
        } else {  
        	dialog.confirmButton.setBackgroundResource(R.raw.filehandleraprroved);  
        	System.gc();
        	consumed = false;
        }  
        
        return consumed;  
	}
}
