/*
 * Touch handler for the input dialog's cancel button that shows a pressed image while it is held
 * and dismisses the dialog on release.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener4 implements View.OnTouchListener
{
	final InputDialog2 dialog;
	
	CancelTouchListener4(InputDialog2 dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	dialog.cancelButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandlercancelon);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
    		// On release the dialog is closed and then the normal image is put back.
    		dialog.dismiss();
    		dialog.cancelButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandlercancel);
        }
        else
        {
        	// Any other action, such as a move or a cancel, restores the normal image and returns
        	// false so the event is not consumed.
        	dialog.cancelButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandlercancel);
        	System.gc();
        	return false;
        }
		return true;
	}
}
