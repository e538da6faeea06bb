/*
 * Worker thread started by ConnectClickListener. It connects, stores the current folder listing in
 * the host's entries and posts ShowConnectedDialogRunnable, which reads entries and then clears
 * it. It reaches the host through outer.outer.owner.owner. On failure it closes the waiting
 * message and posts ConnectFailedToast.
 */
package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

class DropboxConnectThread extends Thread {
	final ConnectClickListener outer;
	DropboxConnectThread(ConnectClickListener connectClickListener){
		this.outer = connectClickListener;
	}
	
	  
	
	 @Override
	 public void run() {
			
			try {
				if(this.outer.outer.owner.owner.colorPicker == null) {
					// createCallback comes before the browser is built because colorPicker is
					// passed to the browser constructor.
					this.outer.outer.createCallback();
				}
				if (this.outer.outer.owner.owner.sheetPanel == null) {
					this.outer.outer.owner.owner.sheetPanel = new DropboxBrowser(this.outer.outer.owner.owner.context, this.outer.outer.owner.owner.colorPicker);
				}
				// load entries
				this.outer.outer.owner.owner.entries = this.outer.outer.owner.owner.sheetPanel.createView((byte) 25, false);
				// connection unsuccessful ?
				if (this.outer.outer.owner.owner.entries == null) {
					// Throwing on a null listing sends a failed connection to the same catch as
					// any exception.
					throw new Throwable();
				}
				
				// show Dialog 
				try {
				this.outer.outer.owner.owner.messageDialog.dismiss();
				} catch (Throwable t) {}
				this.outer.outer.owner.owner.messageDialog = null;
				
				this.outer.outer.owner.owner.post(new ShowConnectedDialogRunnable(this));
				
				
				
				} catch (Throwable t) {
					// show Error
					try {
						this.outer.outer.owner.owner.messageDialog.dismiss();
						} catch (Throwable tt) {}
					this.outer.outer.owner.owner.messageDialog = null;
					this.outer.outer.owner.owner.post(new ConnectFailedToast(this));
				}
		}
}
