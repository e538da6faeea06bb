package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

/**
 * The same connect-and-list sequence as DropboxConnectThread, but success opens the session
 * browser dialog.
 */
class ConnectThread extends Thread {
	final DropboxMenuListener outer;
	ConnectThread(DropboxMenuListener clickListener){
		this.outer = clickListener;
	}
	 @Override
	 public void run() {
		
		try {
			// Session data is created before the browser because the browser needs it.
			if(this.outer.owner.editor.sessionData == null) {
				this.outer.createCallback();
			}
			if (this.outer.owner.editor.dropbox == null) {
				this.outer.owner.editor.dropbox = new DropboxBrowser(this.outer.owner.editor.context, this.outer.owner.editor.sessionData);
			}
			// load entries
			this.outer.owner.editor.entries = this.outer.owner.editor.dropbox.createView((byte) 25, false);
			// connection unsuccessful ?
			if (this.outer.owner.editor.entries == null) {
				// A null listing is treated as a connection failure.
				throw new Throwable();
			}
			
			// show Dialog 
			try {
			// The dismiss may throw; the reference is cleared either way.
			this.outer.owner.editor.progressDialog.dismiss();
			} catch (Throwable t) {}
			this.outer.owner.editor.progressDialog = null;
			
			// entries stays set until ShowSessionDialogRunnable reads it.
			this.outer.owner.editor.post(new ShowSessionDialogRunnable(this));
			
			
			
			} catch (Throwable t) {
				// show Error
				try {
					this.outer.owner.editor.progressDialog.dismiss();
					} catch (Throwable tt) {}
				this.outer.owner.editor.progressDialog = null;
				this.outer.owner.editor.post(new SessionFailedToast(this));
			}
	}
}
