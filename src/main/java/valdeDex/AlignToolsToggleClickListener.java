/*
 * Shows the owner's align tools when the clicked CheckableSpacer is unchecked and hides them when
 * it is checked.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class AlignToolsToggleClickListener implements View.OnClickListener
{
	final PptView owner;
	
	AlignToolsToggleClickListener(PptView owner)
	{
		this.owner = owner;
	}
	
	//Show align tools on/off
	public void onClick(View button)
	{
		// The cast means this listener only works on a CheckableSpacer.
		CheckableSpacer s = (CheckableSpacer) button;
		
		if (!s.checked) owner.showAlignTools();
		else owner.hideAlignTools();
	}
}
