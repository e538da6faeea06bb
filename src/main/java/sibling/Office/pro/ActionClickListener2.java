/*
 * Dialog button handler that closes its dialog, then asks the office to show the dialog for code
 * 65.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class ActionClickListener2 implements DialogInterface.OnClickListener {
	final MainOffice office;

	ActionClickListener2(MainOffice office) {
		this.office = office;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		office.showDialogForCode(65);
	}
}
