/*
 * Touch handler for the info button. A press shows the highlighted image. A release opens the
 * file-info dialog under the active toolbar row. Any other action resets the image and returns
 * false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.FileInfoDialog;
import sibling.Office.pro.R;

class InfoTouchListener implements View.OnTouchListener {
	final PptView editor;
	InfoTouchListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			editor.infoButton.setBackgroundResource(R.raw.infoon);
			return true;
		}
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			try{
				// When no names exist yet, a seven-entry array of empty strings is created, so the
				// dialog never receives null entries.
				if(editor.pageNames==null){
				    editor.pageNames=new String[7];
				    for(int a=0;a<editor.pageNames.length;a++){
				    	if(editor.pageNames[a]==null)
	                editor.pageNames[a]="";
	                }
				}
				int[] loc=new int[2];
				editor.infoButton.getLocationOnScreen(loc);
				// The saved file's name is passed when settingsFile is set, otherwise null. The
				// button stays highlighted until InfoResultListener resets it, and also stays
				// highlighted if this setup throws.
				editor.styleHolder=new FileInfoDialog(editor.context, editor.pageNames,editor.settingsFile!=null?editor.settingsFile.getName():null,new InfoResultListener(this));
				editor.styleHolder.showAt(loc[0],editor.compact?editor.toolbarRowCompact.getBottom():editor.toolbarRow.getBottom());
				
			}catch(Throwable t){
				
			}
	 		    System.gc();
	 		    
			return true;
		}
		
		editor.infoButton.setBackgroundResource(R.raw.info);
		System.gc();
		return false;
	}
}
