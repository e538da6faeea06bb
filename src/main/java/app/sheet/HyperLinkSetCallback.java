/*
 * Stores a newly typed link on the current cell via gridView.setUrl and shows a toast if that call
 * throws. A null text skips the call, and alignDialog is cleared in every case.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class HyperLinkSetCallback extends TextCallback
{
	final HyperLinkButtonListener owner;

	HyperLinkSetCallback(HyperLinkButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTextEntered(String text)
	{
		if (text != null)
			try
			{
				owner.owner.gridView.setUrl(text);
			}
			catch (Exception e)
			{
				Toast.makeText(owner.owner.context, "An error occured while setting the HyperLink to this cell, please try again.", Toast.LENGTH_LONG).show();
			}
		owner.owner.alignDialog = null;
	}
}
