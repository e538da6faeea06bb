/*
 * Copies the formula input's current text selection when the copy button is released, showing the
 * pressed image while it is held. Any other action, such as cancel, restores the normal image and
 * returns false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CopyTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

CopyTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.copyButton.setBackgroundResource(R.raw.copyon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.formulaInput.copySelection();
	owner.copyButton.setBackgroundResource(R.raw.copy);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.copyButton.setBackgroundResource(R.raw.copy);
System.gc();
owner.isSaving = false;
return false;
}
}
