/*
 * Closes the page picker and shows the tapped page, passing its zero-based list position straight
 * to showPage.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class SelectPageItemListener implements android.content.DialogInterface.OnClickListener {

	private final SelectPageClickListener parent;

	SelectPageItemListener(SelectPageClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.owner.showPage(which);
	}
}
