/*
 * Applies the URL typed into the hyperlink dialog to the current selection. Whether or not text
 * was entered, it then clears the editor's input dialog reference and restores the hyperlink
 * button's idle image.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class HyperLinkDialogCallback extends TextCallback
{
	final HyperLinkTouchListener parent;
	HyperLinkDialogCallback(HyperLinkTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onTextEntered(String value)
	{
		// A null value means the dialog returned no text, so no link is set.
		if(value != null)
		{
			try
			{
				parent.editor.pageView.setUrl(value);
			}
			catch(Exception ex)
			{
				// A setUrl failure is reported as a possible existing link.
				Toast.makeText(parent.editor.context,
				"There was an error adding HyperLink to this text, there might be an HyperLink assigned to it already please remove it first."
				, Toast.LENGTH_LONG).show();
			}
		}
		parent.editor.inputHandler = null;
		parent.editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
		System.gc();
	}
}
