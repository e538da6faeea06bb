/*
 * Cancel button of the Save As dialog: resets saving and cancelled, detaches the storage view, and
 * sets loadingFile before notifying trueBoxed so the waiting DialogWaitThread ends without a
 * message.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class SaveAsCancelListener implements android.content.DialogInterface.OnClickListener {

	private final SaveAsClickListener parent;

	SaveAsCancelListener(SaveAsClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.saving=false;
		parent.owner.cancelled=false;
		dialog.dismiss();
		
		try {
			parent.owner.dataRow.removeAllViews();
		} catch (Throwable e) {
			}
		
		parent.owner.dataRow=null; 
		System.gc();
		parent.owner.loadingFile=true;
		synchronized (PagedTable.trueBoxed) {
			PagedTable.trueBoxed.notify();
		}
		return;
	}
}
