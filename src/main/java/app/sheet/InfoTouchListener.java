/*
 * Handles the info button. On release it makes sure documentProperties exists, then opens a
 * FileInfoDialog whose result goes to InfoResultListener.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.pro.R;

class InfoTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

InfoTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(event.getAction()==MotionEvent.ACTION_DOWN){
	owner.infoButton.setBackgroundResource(R.raw.infoon);
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	try{
	// Properties are loaded lazily. An existing array is reused, otherwise the workbook's array is
	// taken. Only if that is also null is a new seven-entry array made, and since every entry
	// starts null the loop fills all seven with "".
	if(owner.documentProperties==null && (owner.documentProperties = owner.workbook.getDocumentProperties())==null){
		owner.documentProperties = new String[7];
		for(int i=0;i<owner.documentProperties.length;i++) {
			if(owner.documentProperties[i]==null){
				owner.documentProperties[i] = "";
			}
		}
	}
	int[] locs = new int[2];
	owner.infoButton.getLocationOnScreen(locs);
	owner.fontSizeDialog = new FileInfoDialog(owner.context, owner.documentProperties,owner.currentFile!=null?owner.currentFile.getName():null, new InfoResultListener(this));
	// The dialog sits at the button's x, below wideToolbar in wide layout or below ribbon
	// otherwise. The pressed image stays until InfoResultListener resets it. Any exception in this
	// block is swallowed.
	owner.fontSizeDialog.showAt(locs[0],owner.wideLayout?owner.wideToolbar.getBottom():owner.ribbon.getBottom());
	}catch(Throwable th){
	}
	System.gc();
	return true;
}
owner.infoButton.setBackgroundResource(R.raw.info);
System.gc();
return false;
}
}
