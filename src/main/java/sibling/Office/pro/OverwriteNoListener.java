/*
 * No choice of the overwrite prompt: resets saving and cancelled and closes the prompt, saving
 * nothing and not reopening Save As.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteNoListener implements android.view.View.OnClickListener {
	final SaveAsConfirmListener parent;
	OverwriteNoListener(SaveAsConfirmListener parent) {
		this.parent=parent;
	}
	public void onClick(View v) {
		parent.parent.owner.saving=false;
		parent.parent.owner.cancelled=false;
		parent.parent.owner.sheetHolder.dismiss();
		parent.parent.owner.sheetHolder=null;
	}
}
