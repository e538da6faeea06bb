/*
 * Worker thread that lists the current Dropbox folder and posts ShowDownloadDialogRunnable to open
 * a save dialog over that listing. Unlike ConnectThread, it does not call createCallback, and it
 * passes true to createView. Any failure closes the waiting message and posts DownloadFailedToast.
 */
package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

class DownloadThread extends Thread {
	final DropboxMenuListener outer;
	DownloadThread(DropboxMenuListener menuListener){
		this.outer = menuListener;
	}
	
	
	
	 @Override
	 public void run() {
			
			try {
				
				if (this.outer.owner.owner.sheetPanel == null) {
					this.outer.owner.owner.sheetPanel = new DropboxBrowser(this.outer.owner.owner.context, this.outer.owner.owner.colorPicker);
				}
				// load entries
				this.outer.owner.owner.entries = this.outer.owner.owner.sheetPanel.createView((byte) 25, true);
				// connection unsuccessful ?
				if (this.outer.owner.owner.entries == null) {
					// A null listing is treated as a failed connection and goes to the error path.
					throw new Throwable();
				}
				
				// show Dialog 
				try {
				// dismiss sits in its own try because messageDialog may already be null; the field
				// is cleared either way.
				this.outer.owner.owner.messageDialog.dismiss();
				} catch (Throwable t) {}
				this.outer.owner.owner.messageDialog = null;
				
				this.outer.owner.owner.post(new ShowDownloadDialogRunnable(this));
				
				
				
				} catch (Throwable t) {
					// show Error
					try {
						this.outer.owner.owner.messageDialog.dismiss();
						} catch (Throwable tt) {}
					this.outer.owner.owner.messageDialog = null;
					this.outer.owner.owner.post(new DownloadFailedToast(this));
				}
		}
}
