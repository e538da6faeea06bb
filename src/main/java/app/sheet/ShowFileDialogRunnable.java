/*
 * Posted by LoadFileThread, it opens a FileSaveDialog over entries at the current path. It passes
 * sheetSource != null as a flag and FileNameCallback for the result, then clears entries.
 */
package app.sheet;

import sibling.Office.dialog.FileSaveDialog;

class ShowFileDialogRunnable implements Runnable {
	final LoadFileThread outer;
	ShowFileDialogRunnable(LoadFileThread loadFileThread){this.outer= loadFileThread;}
	
	@Override
	public void run() {
		this.outer.outer.owner.owner.toolbarDialog = new FileSaveDialog(this.outer.outer.owner.owner.context,this.outer.outer.owner.owner.entries,this.outer.outer.owner.owner.sheetPanel.currentPath,(byte)6,(byte)2,(this.outer.outer.owner.owner.sheetSource!=null),new FileNameCallback(this));
		this.outer.outer.owner.owner.toolbarDialog.show();
		this.outer.outer.owner.owner.entries = null;
	}

}
