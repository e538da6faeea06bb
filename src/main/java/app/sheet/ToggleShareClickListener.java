/*
 * Clicking the share toggle shows the owner's share buttons while its CheckableSpacer is
 * unchecked, and hides them when it is checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleShareClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleShareClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showShareButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideShareButtons();
		}
	}
}
