/*
 * Pastes into the formula input when the paste button is released, showing the pressed image while
 * it is held. Other actions restore the normal image and return false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PasteTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

PasteTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.pasteButton.setBackgroundResource(R.raw.pasteon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.formulaInput.paste();
	owner.pasteButton.setBackgroundResource(R.raw.paste);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.pasteButton.setBackgroundResource(R.raw.paste);
System.gc();
owner.isSaving = false;
return false;
}
}
