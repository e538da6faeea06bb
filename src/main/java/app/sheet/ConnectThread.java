/*
 * Worker thread that connects, lists the current folder into the host's entries and posts
 * ShowSessionDialogRunnable to show that listing. It shares sheetPanel, entries and messageDialog
 * with the host. On any failure it closes the waiting message and posts SessionFailedToast
 * instead.
 */
package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

class ConnectThread extends Thread {
	final DropboxMenuListener outer;
	ConnectThread(DropboxMenuListener clickListener){
		this.outer = clickListener;
	}
	 @Override
	 public void run() {
		
		try {
			// createCallback runs before the browser is built because the browser constructor
			// receives colorPicker.
			if(this.outer.owner.owner.colorPicker == null) {
				this.outer.createCallback();
			}
			if (this.outer.owner.owner.sheetPanel == null) {
				this.outer.owner.owner.sheetPanel = new DropboxBrowser(this.outer.owner.owner.context, this.outer.owner.owner.colorPicker);
			}
			// load entries
			this.outer.owner.owner.entries = this.outer.owner.owner.sheetPanel.createView((byte) 25, false);
			// connection unsuccessful ?
			if (this.outer.owner.owner.entries == null) {
				// A null listing counts as a failed connection; throwing routes it to the same
				// error path as any other exception.
				throw new Throwable();
			}
			
			// show Dialog 
			try {
			this.outer.owner.owner.messageDialog.dismiss();
			} catch (Throwable t) {}
			this.outer.owner.owner.messageDialog = null;
			
			this.outer.owner.owner.post(new ShowSessionDialogRunnable(this));
			
			
			
			} catch (Throwable t) {
				// show Error
				try {
					this.outer.owner.owner.messageDialog.dismiss();
					} catch (Throwable tt) {}
				this.outer.owner.owner.messageDialog = null;
				this.outer.owner.owner.post(new SessionFailedToast(this));
			}
	}
}
