/*
 * Cancel button of the browser dialog that DiscardChangesListener shows: dismisses saveDialog,
 * detaches the storage view from dataRow so it can be reused, and drops dataRow.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class CloseDialogListener2 implements android.content.DialogInterface.OnClickListener {

	private final DiscardChangesListener parent;


	CloseDialogListener2(DiscardChangesListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.owner.saveDialog.dismiss(); 
		parent.parent.owner.dataRow.removeAllViews();
		parent.parent.owner.dataRow=null; 
		System.gc();
	}
}
