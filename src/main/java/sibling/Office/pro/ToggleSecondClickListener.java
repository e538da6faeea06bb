/*
 * Click handler for a CheckableSpacer. It calls showRowStyle on the DocumentView when the spacer's
 * checked field is false, and hideRowStyle when it is true.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleSecondClickListener implements View.OnClickListener
{
	final DocumentView owner;

	ToggleSecondClickListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View p1)
	{
		if (!((CheckableSpacer) p1).checked)
			owner.showRowStyle();
		else
			owner.hideRowStyle();
	}
}
