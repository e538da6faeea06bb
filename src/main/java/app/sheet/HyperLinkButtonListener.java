/*
 * Handles the hyperlink button. On release it reads the current cell's link from gridView into
 * clipboardText. If a link exists, an InfoDialog offers to follow or edit it; otherwise a text
 * input opens to set a new one. clipboardText, progressDialog and alignDialog are editor fields
 * read later by HyperLinkOptionClickListener, HyperLinkEditClickListener and the text callbacks,
 * so they are set before those dialogs are shown.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.TextInputDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class HyperLinkButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	HyperLinkButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlinkon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			// Selection mode and the Comment, Header and Footer labels each block the action with
			// a toast.
			if (owner.gridView.needsRefresh)
			{
				Toast.makeText(owner.context, "HyperLink cannot be set in selection mode", Toast.LENGTH_LONG).show();
				owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
				System.gc();
				return true;
			}
			owner.pendingFileName = owner.cellAddressLabel.getText().toString();
			if (owner.pendingFileName.equals("Comment") || owner.pendingFileName.equals("Header") || owner.pendingFileName.equals("Footer"))
			{
				Toast.makeText(owner.context, "HyperLink cannot be set in this mode", Toast.LENGTH_LONG).show();
				owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
				System.gc();
				return true;
			}

			owner.clipboardText = owner.gridView.getHyperlink();

			if (owner.clipboardText != null)
			{
				// For a mailto link the message shows the text after the 7 characters of
				// "mailto:". Any other link is shown whole after "Follow : ".
				owner.progressDialog = new InfoDialog(owner.context, " HyperLink", " What would you like to do next ?" + "\n " + (owner.clipboardText.contains("mailto:") ? "Mail to : " + owner.clipboardText.substring(owner.clipboardText.indexOf("mailto:") + 7) : "Follow : " + owner.clipboardText));
				// The accept icon follows the link, and the cancel icon opens an editor for it.
				owner.progressDialog.addAcceptIcon(owner.context, new HyperLinkOptionClickListener(this));
				owner.progressDialog.addCancelIcon(owner.context, new HyperLinkEditClickListener(this));
				owner.progressDialog.show();
			}
			else
			{

				int[] location1 = new int[2];
				owner.hyperlinkButton.getLocationOnScreen(location1);
				// clipboardText is always null on this branch, so the dialog receives null as its
				// text.
				owner.alignDialog = new TextInputDialog(owner.context, owner.clipboardText, "Set HyperLink", new HyperLinkSetCallback(this));
				owner.alignDialog.showAt(location1[0], owner.toolbarTable.getBottom(), (int)(500 * MainOffice.instance.heightScale), (int)(400 * MainOffice.instance.widthScale), owner.hyperlinkButton.getWidth());
			}

			owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
