/*
 * Handles a pick from the page fill colour grid. A real pick sets the page view's background and
 * records the colour in bgColor; type -11 only drops the dialog reference.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

class FillColorCallback extends ColorCallback
{
	final FillColorTouchListener owner;

	FillColorCallback(FillColorTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPicked(int type, int colour)
	{
		// -11 means the colour dialog was closed without a choice
		if (type == -11)
			owner.owner.primaryDialog = null;
		else
		{
			// When autoCloseMenus is false the grid stays open and referenced, so further picks
			// keep recolouring the page.
			if (owner.owner.autoCloseMenus)
			{
				owner.owner.primaryDialog.dismiss();
				owner.owner.primaryDialog = null;
			}
			owner.owner.pageView.setBackgroundColor(colour);
			owner.owner.pageView.bgColor = colour;
		}
	}
}
