/*
 * Drives the date/time dialog's OK button: a release formats the value of the visible picker as
 * text, passes it to the callback and starts the dismiss, while other actions only swap the button
 * image.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DateTimeOkTouchListener implements View.OnTouchListener
{
	DateTimeOkTouchListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP)
        {
        	if(!owner.showingTime)
        	{
        	    // Date text is the day, the month abbreviation and the year, separated by commas
        	    // and followed by a space; day 5 with month index 2 gives "5, Mar, ", then the
        	    // year and a space.
        	    owner.callback.onTextEntered(new StringBuilder(
        	            (""+owner.datePicker.getDayOfMonth())).append(", ").append(
        	            (owner.monthNames[owner.datePicker.getMonth()])).append(", ").append(
        	            (owner.datePicker.getYear())).append(" ").toString());
        	} else
        	{
                // Hour and minute below 10 get a leading zero, so hour 9 and minute 5 give "09:05
                // ", and 14 and 30 give "14:30 ".
                owner.callback.onTextEntered(new StringBuilder()
                    .append((owner.timePicker.getCurrentHour().intValue() < 10) ?
                            ("0" + owner.timePicker.getCurrentHour()) :
                                owner.timePicker.getCurrentHour())
                    .append(":")
                    .append((owner.timePicker.getCurrentMinute().intValue() < 10) ?
                        ("0" + owner.timePicker.getCurrentMinute()) :
                            owner.timePicker.getCurrentMinute())
                    .append(" ")
                    .toString());
        	}
        	owner.dismiss();
            owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);
            return true;
        } else
        {
            // Any other action, including moves and cancels, restores the normal image and returns
            // false.
            owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);
            System.gc();
            return false;
        }
    }

}
