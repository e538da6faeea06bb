/*
 * Cancel button of the open-file browser dialog: dismisses saveDialog, detaches the storage view
 * from dataRow so it can be reused, and drops dataRow; the first two steps are guarded separately.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

	private final OpenFileClickListener parent;


	DismissDialogListener2(OpenFileClickListener parent) {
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
