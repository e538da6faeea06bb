/*
 * Turns text-selection mode in the formula input on or off.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SelectionTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

SelectionTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.selectionButton.setBackgroundResource(R.raw.selectionon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){	
	// Leaving selection mode collapses the selection to selectionStart and refreshes spans.
	// Entering it only sets the mode and shows the handles, leaving the selected range unchanged,
	// unlike SelectAllTouchListener. This listener redraws formulaInput rather than gridView.
	if(owner.formulaInput.selecting){
		owner.formulaInput.selecting = false;
		owner.formulaInput.setSelection(owner.formulaInput.selectionStart);
		owner.formulaInput.refreshSpans(owner.formulaInput.selectionStart, false);
		owner.formulaInput.invalidate();
	}
	else{
		owner.formulaInput.showCursorHandle = false;
		owner.formulaInput.selecting = true;
		owner.formulaInput.updateSelectionHandles();
	}
	owner.selectionButton.setBackgroundResource(R.raw.selection);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.selectionButton.setBackgroundResource(R.raw.selection);
System.gc();
owner.isSaving = false;
return false;
}
}
