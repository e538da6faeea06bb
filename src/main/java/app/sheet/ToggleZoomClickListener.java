/*
 * The zoom toggle, a CheckableSpacer, shows the owner's zoom buttons on a click while unchecked
 * and hides them when checked.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleZoomClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleZoomClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showZoomButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideZoomButtons();
		}
	}
}
