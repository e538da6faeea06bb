/*
 * Turns the formula input's cursor handle on or off from a toolbar button.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PointerLocTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

PointerLocTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.pointerLocButton.setBackgroundResource(R.raw.pointerlocon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){		
	// If the handle is showing, it is hidden and the input redrawn. Otherwise selection mode is
	// ended first, the handle flag is set, and updateCursorHandle positions it. This listener
	// therefore never leaves the handle and selection mode on together.
	if(owner.formulaInput.showCursorHandle){
		owner.formulaInput.showCursorHandle = false;
		owner.formulaInput.invalidate();
	}
	else{
		owner.formulaInput.selecting = false;
		owner.formulaInput.showCursorHandle = true;
		owner.formulaInput.updateCursorHandle();
	}
	owner.pointerLocButton.setBackgroundResource(R.raw.pointerloc);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.pointerLocButton.setBackgroundResource(R.raw.pointerloc);
System.gc();
owner.isSaving = false;
return false;
}
}
