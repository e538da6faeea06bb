/*
 * Marks misspelled words in the formula input with spchSpan spans when the spell-check button is
 * released. The owner's isLoading flag works as a busy guard, so a release during a run is
 * ignored. The flag is cleared on both the failure path and the success path.
 */
package app.sheet;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;
import sibling.Office.pro.spchSpan;

class SpellCheckTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

SpellCheckTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.spellCheckButton.setBackgroundResource(R.raw.spellcheckon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
	if(owner.formulaInput.spellChecker==null){
		Toast.makeText(owner.context, "Please Enable the spell check first !", Toast.LENGTH_LONG).show();
		return true;
	}
	if(owner.formulaInput.text.length()==0){
		return true;
	}
	if(owner.isLoading){
		return true;
	}
	owner.isLoading = true;
	Point[] pairList;
	try{
		// Each returned Point is a range, with x as the start and y as the end. Both are passed to
		// getSpans and setSpan.
		pairList = owner.formulaInput.spellChecker.findMisspellings(owner.formulaInput.text.toString());
	}catch(Throwable th){
		owner.isLoading = false;
		Toast.makeText(owner.context, "Please Enable the spell check first !", Toast.LENGTH_LONG).show();
		return true;
	}
	// A range that already has a spchSpan gets x set to -1, so no second span is added. For
	// example, a hit at (4,9) that is already marked is skipped.
	for(int i=0;i<pairList.length;i++){
		Object[] sps = owner.formulaInput.text.getSpans(pairList[i].x,pairList[i].y,Object.class);
		for(Object sp:sps){
			if(sp instanceof spchSpan){
				pairList[i].x=-1;
				break;
			}
		}
		if(pairList[i].x!=-1){
			owner.formulaInput.text.setSpan(new spchSpan(),pairList[i].x,pairList[i].y,0x100);
		}
	}
	// The message counts every returned range, including the ones skipped above because they were
	// already marked.
	if(pairList.length>0){
		Toast.makeText(owner.context, "The spell check is complete, errors found !", Toast.LENGTH_LONG).show();	
	}
	else{
		Toast.makeText(owner.context, "The spell check is complete, No error found !", Toast.LENGTH_LONG).show();
	}
	owner.isLoading = false;
	System.gc();	
	owner.isSaving = false;
	return true;
}
owner.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
System.gc();
owner.isSaving = false;
return false;
}
}
