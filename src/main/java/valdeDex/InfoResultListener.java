/*
 * Handles the file-info dialog's result. A non-null array replaces the editor's page names, and in
 * every case the info button is reset and styleHolder cleared.
 */
package valdeDex;

import sibling.Office.dialog.ArgsHandler;
import sibling.Office.pro.R;

class InfoResultListener extends ArgsHandler {
	final InfoTouchListener parent;
	InfoResultListener(InfoTouchListener parent){
		this.parent=parent;
	}
	@Override
	public void handle(String[] result) {
		
		if(result!=null)
			parent.editor.pageNames=result;
		
		parent.editor.infoButton.setBackgroundResource(R.raw.info);
 		System.gc();
 		parent.editor.styleHolder=null;
		
	}
	}
