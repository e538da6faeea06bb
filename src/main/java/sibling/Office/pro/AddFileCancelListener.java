/*
 * Cancel button of the add-file browser dialog: dismisses saveDialog, detaches the storage view
 * from dataRow and drops dataRow, each step guarded so one failure doesn't skip the next.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class AddFileCancelListener implements android.content.DialogInterface.OnClickListener {

	private final AddFileClickListener parent;


	AddFileCancelListener(AddFileClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		try {
			parent.owner.saveDialog.dismiss();
		} catch (Throwable e) {
			}
		
		try {
			parent.owner.dataRow.removeAllViews();
		} catch (Throwable e) {
			}
		
		parent.owner.dataRow=null; 
		System.gc();
	}
}
