/*
 * Drives the date/time dialog's cancel button: a press shows the pressed image, a release cancels
 * the dialog, and any other action restores the normal image and leaves the event unhandled.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DateTimeCancelTouchListener implements View.OnTouchListener
{
	DateTimeCancelTouchListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Null tells the callback that no text was chosen, the same signal the back key and
            // outside taps send.
            owner.callback.onTextEntered(null);
            owner.dismiss();
            owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
            return true;
        } else
        {
            owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
            System.gc();
            return false;
        }
    }
}
