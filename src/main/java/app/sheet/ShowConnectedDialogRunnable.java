/*
 * Runs through the host's post after DropboxConnectThread succeeds. It opens a FileBrowserDialog
 * over entries, titled with the current path plus "/". entries is read while building the dialog
 * and cleared only afterwards.
 */
package app.sheet;

import sibling.Office.dialog.FileBrowserDialog;

class ShowConnectedDialogRunnable implements Runnable {
	final DropboxConnectThread outer;
	ShowConnectedDialogRunnable(DropboxConnectThread connectThread){this.outer = connectThread;}
	@Override
	public void run() {
		this.outer.outer.outer.owner.owner.zoomDialog = new FileBrowserDialog(this.outer.outer.outer.owner.owner.context,this.outer.outer.outer.owner.owner.entries,this.outer.outer.outer.owner.owner.sheetPanel.currentPath+"/",new ConnectedDialogCallback(this));
		this.outer.outer.outer.owner.owner.zoomDialog.show();
		this.outer.outer.outer.owner.owner.entries = null;
	}
}
