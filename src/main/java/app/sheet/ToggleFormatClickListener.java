/*
 * Clicking the format toggle, which must be a CheckableSpacer, shows the format buttons when it is
 * unchecked and hides them when it is checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleFormatClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleFormatClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showFormatButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideFormatButtons();
		}
	}
}
