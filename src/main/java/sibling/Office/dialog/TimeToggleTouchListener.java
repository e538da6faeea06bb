/*
 * Drives the date/time dialog's toggle button: a press shows the pressed image, a release swaps
 * the date and time pickers, and other actions restore the normal image unhandled.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class TimeToggleTouchListener implements View.OnTouchListener
{
	TimeToggleTouchListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.toggleButton.setBackgroundResource(R.raw.tblstyleon);
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            owner.toggleTimePicker();
            // toggleTimePicker leaves dismissing set, so it must be cleared here or later toggles,
            // dismisses and outside taps would be ignored.
            owner.dismissing = false;
            owner.toggleButton.setBackgroundResource(R.raw.tblstyle);
            return true;
        } else
        {
            owner.toggleButton.setBackgroundResource(R.raw.tblstyle);
            System.gc();
            return false;
        }
    }

}
