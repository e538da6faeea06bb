/*
 * Drives the settings toolbar button. Touch-down shows the pressed image, and release opens the
 * dialog for code 426 through MainOffice, guarded by isSaving.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ToolbarTouchListener implements View.OnTouchListener {

	final ExcelEditorView owner;
	
	ToolbarTouchListener(ExcelEditorView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean handled = true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			owner.settingsMainButton.setBackgroundResource(R.raw.settingsmainon);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// While isSaving is set, a release consumes the event and does nothing.
			if (!owner.isSaving) {
			
				owner.isSaving = true;
				MainOffice.instance.showDialogForCode(426);
				owner.settingsMainButton.setBackgroundResource(R.raw.settingsmain);
				
				System.gc();
				owner.isSaving = false;
			}
			
		} else {
			
			owner.settingsMainButton.setBackgroundResource(R.raw.settingsmain);
			
			System.gc();
			owner.isSaving = false;
			
			// Any other action restores the idle image, clears isSaving and returns false, leaving
			// the event unconsumed.
			handled = false;
		}
		
		return handled;
	}
}
