package app.sheet;

import android.view.View;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Disconnect button. It clears the stored credentials and drops the browser.
 */
class CloseClickListener implements View.OnClickListener {
	final DropboxMenuListener outer;
	CloseClickListener(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.outer.owner.editor.infoDialog.dismiss();
			this.outer.owner.editor.infoDialog = null;
		} catch (Throwable t) {t.printStackTrace();}
		
		// A browser with null session data is created only so its credentials can be cleared.
		if (this.outer.owner.editor.dropbox == null) {
			this.outer.owner.editor.dropbox = new DropboxBrowser(this.outer.owner.editor.context, null);
		}
		// clear credential !
		try {
			this.outer.owner.editor.dropbox.clearCredentials();
			this.outer.owner.editor.dropbox.releaseResources();
		} catch (Throwable t) {}
		this.outer.owner.editor.dropbox = null;
		System.gc();
		this.outer.owner.editor.inputPending = false;
	}
}
