/*
 * Cancel choice of the save-before-open prompt: dismisses sheetHolder and clears it, so no file
 * browser opens.
 */
package sibling.Office.pro;

import android.view.View;

class CancelConfirmListener implements android.view.View.OnClickListener {

	
	private final OpenFileClickListener parent;


	CancelConfirmListener(OpenFileClickListener parent) {
		this.parent = parent;
	}
	public void onClick(View v) {
		parent.owner.sheetHolder.dismiss();
		parent.owner.sheetHolder=null;
	}

	
	
}
