/*
 * Choice-dialog handler that sets the dark color from the picked index and leaves the dialog open.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class SecondaryChoiceListener implements DialogInterface.OnClickListener {
	final MainOffice office;

	SecondaryChoiceListener(MainOffice office) {
		this.office = office;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		office.colorSettings.darkColor = office.colorSettings
				.indexToColor(index);
	}
}
