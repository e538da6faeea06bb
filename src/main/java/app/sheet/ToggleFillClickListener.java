/*
 * Handles the fill toggle: an unchecked CheckableSpacer shows the owner's fill buttons, and a
 * checked one hides them.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleFillClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleFillClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showFillButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideFillButtons();
		}
	}
}
