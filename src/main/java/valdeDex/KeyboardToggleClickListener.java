/*
 * Shows the keyboard when the clicked CheckableSpacer is unchecked and hides it when it is
 * checked.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class KeyboardToggleClickListener implements View.OnClickListener
{
	final PptView owner;
	
	KeyboardToggleClickListener(PptView owner)
	{
		this.owner = owner;
	}
	
	//Toggle keyboard button
	public void onClick(View button)
	{
		CheckableSpacer s = (CheckableSpacer) button;
		
		if (!s.checked) owner.showKeyboard();
		else owner.hideKeyboard();
	}
}
