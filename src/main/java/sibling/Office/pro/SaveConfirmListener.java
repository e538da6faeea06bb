/*
 * Save choice of the save-before-open prompt: closes it, sets owner.saving and opens the Save As
 * dialog by clicking saveAsButton.
 */
package sibling.Office.pro;

import android.view.View;

class SaveConfirmListener implements android.view.View.OnClickListener {
	
	private final OpenFileClickListener parent;


	SaveConfirmListener(OpenFileClickListener parent) {
		this.parent = parent;
	}
	public void onClick(View v) {
		parent.owner.sheetHolder.dismiss();
		parent.owner.sheetHolder=null;
		parent.owner.saving=true;
		parent.owner.saveAsButton.performClick();
	}
}
