/*
 * Create button of the new-directory prompt: makes the folder in the storage's current location
 * and returns to the Save As dialog whether or not that worked.
 */
package sibling.Office.pro;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class CreateDirListener implements android.content.DialogInterface.OnClickListener {

	private final NewDirListener parent;
	private final EditText text;

	CreateDirListener(NewDirListener parent, EditText text) {
		this.parent = parent;
		this.text = text;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			// The name is trimmed first, so "  reports " creates "reports"; a failure shows a
			// toast before the return to Save As.
			MainOffice.instance.storage.createFolder(text.getText().toString().trim());
			parent.parent.owner.saveAsButton.performClick();
		} catch (Throwable e) {
			Toast.makeText(parent.parent.owner.context,MainOffice.instance.resources.getString( R.string.AnErroroccuredwhilecreatingtherequsestedDirectory) , Toast.LENGTH_LONG).show();
			parent.parent.owner.saveAsButton.performClick();
		}
	}
}
