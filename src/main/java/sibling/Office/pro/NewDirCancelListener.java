/*
 * Cancel button of the new-directory prompt: dismisses it and reopens the Save As dialog by
 * clicking saveAsButton.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class NewDirCancelListener implements android.content.DialogInterface.OnClickListener {

	private final NewDirListener parent;

	NewDirCancelListener(NewDirListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.parent.owner.saveAsButton.performClick();
	}
}
