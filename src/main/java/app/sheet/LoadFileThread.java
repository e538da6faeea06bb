/*
 * Worker thread that lists the current Dropbox folder into entries and posts
 * ShowFileDialogRunnable to open the save dialog over it. Like DownloadThread, it skips
 * createCallback and passes true to createView. Any failure closes the waiting message and posts
 * LoadFailedToast.
 */
package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

class LoadFileThread extends Thread {
	final DropboxMenuListener outer;
	LoadFileThread(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	
	@Override
	public void run() {
		try {
			if (this.outer.owner.owner.sheetPanel == null) {
				this.outer.owner.owner.sheetPanel = new DropboxBrowser(this.outer.owner.owner.context,this.outer.owner.owner.colorPicker);
			}
			// true is passed here as in DownloadThread, whereas the connect threads pass false.
			this.outer.owner.owner.entries = this.outer.owner.owner.sheetPanel.createView((byte) 25, true);
			// connection unsuccessful ?
			if (this.outer.owner.owner.entries == null) {
				// A null listing counts as a failed connection and jumps to the catch below.
				throw new Throwable();
			}
			// connected , hide waiter Dialog
			try {this.outer.owner.owner.messageDialog.dismiss();}catch(Throwable t){}
			// The "Connecting" message is closed before the save dialog is posted.
			this.outer.owner.owner.messageDialog = null;
			// show save dialog
			this.outer.owner.owner.post(new ShowFileDialogRunnable(this));
		} catch (Throwable t) {
			// show Error
			try {this.outer.owner.owner.messageDialog.dismiss();}catch(Throwable tt){}
			this.outer.owner.owner.messageDialog = null;
			this.outer.owner.owner.post(new LoadFailedToast(this));
		}
		
	}
}
