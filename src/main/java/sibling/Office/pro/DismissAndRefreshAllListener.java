/*
 * Dialog button handler that closes the dialog, saves the office's color preferences, and only
 * then resets the color settings.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissAndRefreshAllListener implements DialogInterface.OnClickListener {
	final MainOffice office;

	DismissAndRefreshAllListener(MainOffice office) {
		this.office = office;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		office.saveColorPreferences();
		office.colorSettings.resetColors();
	}
}
