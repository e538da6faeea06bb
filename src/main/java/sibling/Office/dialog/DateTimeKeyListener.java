/*
 * Treats a back key press on the date/time dialog as a cancel: it reports null to the callback and
 * starts the animated dismiss. Returning true consumes every key event, back or not.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DateTimeKeyListener implements DialogInterface.OnKeyListener
{
	DateTimeKeyListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public boolean onKey(DialogInterface view, int keyCode, KeyEvent event)
    {
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            owner.callback.onTextEntered(null);
            owner.dismiss();
        }
        return true;
    }

}
