/*
 * Runs when the cancel icon of the hyperlink InfoDialog is tapped. It closes that dialog and opens
 * a TextInputDialog holding the current link text, under the hyperlink button;
 * HyperLinkEditCallback stores the result.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.TextInputDialog;
import sibling.Office.pro.MainOffice;

class HyperLinkEditClickListener implements View.OnClickListener
{
	final HyperLinkButtonListener owner;

	HyperLinkEditClickListener(HyperLinkButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The dialog may already be gone, so a failed dismiss is ignored and the field is cleared
		// regardless.
		try
		{
			owner.owner.progressDialog.dismiss();
		}
		catch (Throwable th)
		{

		}
		owner.owner.progressDialog = null;
		owner.owner.alignDialog = new TextInputDialog(owner.owner.context, owner.owner.clipboardText, "Set HyperLink", new HyperLinkEditCallback(this));
		int[] location1 = new int[2];
		owner.owner.hyperlinkButton.getLocationOnScreen(location1);
		owner.owner.alignDialog.showAt(location1[0], owner.owner.toolbarTable.getBottom(), (int)(500 * MainOffice.instance.heightScale), (int)(400 * MainOffice.instance.widthScale), owner.owner.hyperlinkButton.getWidth());

	}
}
