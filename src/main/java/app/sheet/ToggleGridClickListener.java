/*
 * The grid toggle's checked state picks the call: unchecked shows the owner's grid buttons, and
 * checked hides them. The view must be a CheckableSpacer.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleGridClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleGridClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showGridButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideGridButtons();
		}
	}
}
