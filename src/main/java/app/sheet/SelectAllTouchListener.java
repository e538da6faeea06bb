/*
 * Turns selection of the whole formula input text on or off.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SelectAllTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

SelectAllTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.selectAllButton.setBackgroundResource(R.raw.selectallon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){	
	// An active selection is collapsed to selectionStart and its spans are refreshed. Otherwise
	// the cursor handle is hidden, selection mode is set, and the range 0 to text length is
	// selected, for example 0..5 for "=A1+1". Both paths redraw gridView.
	if(owner.formulaInput.selecting){
		owner.formulaInput.selecting = false;
		owner.formulaInput.setSelection(owner.formulaInput.selectionStart);
		owner.formulaInput.refreshSpans(owner.formulaInput.selectionStart, false);
		owner.gridView.invalidate();
	}
	else{
		owner.formulaInput.showCursorHandle = false;
		owner.formulaInput.selecting = true;
		owner.formulaInput.setSelection(0, owner.formulaInput.text.length());
		owner.formulaInput.updateSelectionHandles();
		owner.gridView.invalidate();
	}
	owner.selectAllButton.setBackgroundResource(R.raw.selectall);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.selectAllButton.setBackgroundResource(R.raw.selectall);
System.gc();
owner.isSaving = false;
return false;
}
}
