/*
 * Dismiss action of the open-file save prompt: closes the prompt, restores the open icon and
 * clears the dialog reference, so nothing is saved or opened.
 */
package jalraBex;

import android.view.View;

import sibling.Office.pro.R;

class OpenCancelClickListener implements View.OnClickListener
{
	final OpenFileTouchListener parent;
	OpenCancelClickListener(OpenFileTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v) 
	{
		// infoDialog is dereferenced without a null check, so this listener relies on being
		// attached to the dialog that is currently stored.
		parent.owner.infoDialog.dismiss();
		parent.owner.openButton.setBackgroundResource(R.raw.open);
		System.gc();
		parent.owner.infoDialog = null;
	}
}
