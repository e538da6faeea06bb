/*
 * Click handler for a CheckableSpacer. It calls showRowEdit on the DocumentView when the spacer's
 * checked field is false, and hideRowEdit when it is true.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleFirstClickListener implements View.OnClickListener
{
	final DocumentView owner;

	ToggleFirstClickListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View p1)
	{
		if (!((CheckableSpacer) p1).checked)
			owner.showRowEdit();
		else
			owner.hideRowEdit();
	}
}
