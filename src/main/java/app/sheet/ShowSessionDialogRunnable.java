/*
 * Posted by ConnectThread on success, it shows a FileBrowserDialog over entries titled with the
 * current path plus "/", using SessionDialogCallback, then clears entries.
 */
package app.sheet;

import sibling.Office.dialog.FileBrowserDialog;

class ShowSessionDialogRunnable implements Runnable {
	final ConnectThread outer;
	ShowSessionDialogRunnable(ConnectThread connectThread){this.outer = connectThread;}
	@Override
	public void run() {
		this.outer.outer.owner.owner.zoomDialog = new FileBrowserDialog(this.outer.outer.owner.owner.context,this.outer.outer.owner.owner.entries,this.outer.outer.owner.owner.sheetPanel.currentPath+"/",new SessionDialogCallback(this));
		this.outer.outer.owner.owner.zoomDialog.show();
		this.outer.outer.owner.owner.entries = null;
	}
}
