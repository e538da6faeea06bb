/*
 * Shows the owner's fill tools when the clicked CheckableSpacer is unchecked and hides them when
 * it is checked.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class FillToolsToggleClickListener implements View.OnClickListener
{
	final PptView owner;
	
	FillToolsToggleClickListener(PptView owner)
	{
		this.owner = owner;
	}
	
	//Show fill tools on/off
	public void onClick(View button)
	{
		CheckableSpacer s = (CheckableSpacer) button;
		
		if (!s.checked) owner.showFillTools();
		else owner.hideFillTools();
	}
}
