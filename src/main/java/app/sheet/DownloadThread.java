package app.sheet;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Lists entries with the second createView flag set to true and opens the download save dialog.
 * Session data is not created here.
 */
class DownloadThread extends Thread {
	final DropboxMenuListener outer;
	DownloadThread(DropboxMenuListener menuListener){
		this.outer = menuListener;
	}
	
	
	
	 @Override
	 public void run() {
			
			try {
				
				// The browser is built from the current sessionData, whatever it holds.
				if (this.outer.owner.editor.dropbox == null) {
					this.outer.owner.editor.dropbox = new DropboxBrowser(this.outer.owner.editor.context, this.outer.owner.editor.sessionData);
				}
				// load entries
				this.outer.owner.editor.entries = this.outer.owner.editor.dropbox.createView((byte) 25, true);
				// connection unsuccessful ?
				if (this.outer.owner.editor.entries == null) {
					// A null listing is treated as a connection failure.
					throw new Throwable();
				}
				
				// show Dialog 
				try {
				// The dismiss may throw; the reference is cleared regardless.
				this.outer.owner.editor.progressDialog.dismiss();
				} catch (Throwable t) {}
				this.outer.owner.editor.progressDialog = null;
				
				// entries stays set until ShowDownloadDialogRunnable reads it.
				this.outer.owner.editor.post(new ShowDownloadDialogRunnable(this));
				
				
				
				} catch (Throwable t) {
					// show Error
					try {
						this.outer.owner.editor.progressDialog.dismiss();
						} catch (Throwable tt) {}
					this.outer.owner.editor.progressDialog = null;
					this.outer.owner.editor.post(new DownloadFailedToast(this));
				}
		}
}
