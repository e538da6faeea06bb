/*
 * The insert toggle's CheckableSpacer state picks the call: showInsertButtons while it is
 * unchecked, hideInsertButtons once it is checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleInsertClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleInsertClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showInsertButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideInsertButtons();
		}
	}
}
