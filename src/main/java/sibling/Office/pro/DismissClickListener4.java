/*
 * Dialog button handler that just closes the dialog it is attached to, doing nothing else.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {
	final MainOffice office;

	DismissClickListener4(MainOffice office) {
		this.office = office;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
