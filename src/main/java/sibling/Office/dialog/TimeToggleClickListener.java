/*
 * Click handler for the toggle button: it swaps the pickers and then clears the dialog's
 * dismissing flag, which toggleTimePicker leaves set.
 */
package sibling.Office.dialog;

import android.view.View;

class TimeToggleClickListener implements View.OnClickListener
{
	TimeToggleClickListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public void onClick(View v)
    {
        owner.toggleTimePicker();
        owner.dismissing = false;
    }

}
