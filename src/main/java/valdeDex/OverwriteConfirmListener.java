/*
 * Accept action of the overwrite prompt. It closes the prompt and the save dialog, points
 * settingsFile at the entered name in the current directory, then saves.
 */
package valdeDex;

import android.view.View;

import java.io.File;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OverwriteConfirmListener implements View.OnClickListener {
	final SaveNameListener parent;
	private final String fileName;
	OverwriteConfirmListener(SaveNameListener parent, String fileName){
		this.parent=parent;
		this.fileName=fileName;
	}
	@Override
	public void onClick(View arg0) {
		parent.saveTouch.editor.toolDialog.dismiss();
		parent.saveTouch.editor.toolDialog = null;
		
		parent.saveTouch.editor.pageStore.dismiss();

		parent.saveTouch.editor.saveAsButton.setBackgroundResource(R.raw.saveas);
		// ".pptx" is added unless the name is longer than five characters and ends with it. "deck"
		// becomes "deck.pptx", "deck.pptx" stays as it is, and ".pptx" alone becomes ".pptx.pptx".
		// The check is case-sensitive.
		parent.saveTouch.editor.settingsFile = new File(MainOffice.instance.storage.currentDir, fileName.length() > ".pptx".length()&&fileName.substring(fileName.length()-".pptx".length()).indexOf(".pptx")!=-1 ? fileName:fileName+ ".pptx");	
		parent.saveTouch.editor.saveDocument();
 		System.gc();
		parent.saveTouch.editor.pageStore = null;
		
	}
	}
