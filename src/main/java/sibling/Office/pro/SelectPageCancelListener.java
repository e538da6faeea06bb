/*
 * Cancel button of the page picker: dismisses the dialog and leaves the current page unchanged.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class SelectPageCancelListener implements android.content.DialogInterface.OnClickListener {

	private final SelectPageClickListener parent;

	SelectPageCancelListener(SelectPageClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
