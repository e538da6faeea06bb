/*
 * Clicking the indent toggle, a CheckableSpacer, shows the owner's indent buttons when it is
 * unchecked and hides them when it is already checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleIndentClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleIndentClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showIndentButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideIndentButtons();
		}
	}
}
