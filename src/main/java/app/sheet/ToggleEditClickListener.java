/*
 * A click on the edit toggle, a CheckableSpacer, calls showEditButtons when it is unchecked, or
 * hideEditButtons when it is checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleEditClickListener implements View.OnClickListener {

	final ExcelEditorView owner;

	ToggleEditClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showEditButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideEditButtons();
		}
	}
}
