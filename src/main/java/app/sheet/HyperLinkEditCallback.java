/*
 * Stores the edited link text on the current cell through gridView.setUrl, reaching the editor
 * through three owner hops. A null text skips setUrl, a failing setUrl shows a toast, and
 * alignDialog is cleared either way.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class HyperLinkEditCallback extends TextCallback
{

	final HyperLinkEditClickListener owner;

	HyperLinkEditCallback(HyperLinkEditClickListener editClickListener) {
		owner = editClickListener;
	}

	@Override
	public void onTextEntered(String text)
	{
		if (text != null)
			try
			{
				owner.owner.owner.gridView.setUrl(text);
			}
			catch (Exception e)
			{
				Toast.makeText(owner.owner.owner.context, "An error occured while setting the HyperLink to this cell, please try again.", Toast.LENGTH_LONG).show();
			}
		owner.owner.owner.alignDialog = null;
	}
}
