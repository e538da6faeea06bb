/*
 * Clicking this CheckableSpacer shows the owner's border buttons while it is unchecked and hides
 * them once checked. Any other view type fails the cast.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleBorderClickListener implements View.OnClickListener {

	final ExcelEditorView owner;
	
	ToggleBorderClickListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!((CheckableSpacer) v).checked) {
			
			// Inactive ==> Active
			owner.showBorderButtons();
			
		} else {
			
			// Active ==> Inactive
			owner.hideBorderButtons();
		}
	}
}
