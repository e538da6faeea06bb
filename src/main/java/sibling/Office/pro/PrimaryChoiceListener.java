/*
 * Choice-dialog handler that sets the light color from the picked index and leaves the dialog
 * open.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class PrimaryChoiceListener implements DialogInterface.OnClickListener {
	final MainOffice office;

	PrimaryChoiceListener(MainOffice office) {
		this.office = office;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		office.colorSettings.lightColor = office.colorSettings
				.indexToColor(index);
	}
}
