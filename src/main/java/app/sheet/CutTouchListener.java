/*
 * Cuts the formula input's current text selection when the cut button is released, showing the
 * pressed image while it is held. Other actions restore the normal image and return false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CutTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

CutTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.cutButton.setBackgroundResource(R.raw.cuton);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.formulaInput.cutSelection();
	owner.cutButton.setBackgroundResource(R.raw.cut);
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.cutButton.setBackgroundResource(R.raw.cut);
System.gc();
owner.isSaving = false;
return false;
}
}
