/*
 * Worker started by ConnectClickListener. It creates the image cache and Dropbox browser if they
 * are missing, fetches the listing for opening a file, and posts ShowDialogRunnable on success or
 * ShowConnectErrorToast on failure.
 */
package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

class ConnectThread extends Thread {
	final ConnectClickListener parent;

	ConnectThread(final ConnectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			if (parent.parent.parent.editor.imageCache == null) {
				parent.parent.initSaveCallback();
			}
			if (parent.parent.parent.editor.documentHolder == null) {
				parent.parent.parent.editor.documentHolder = new DropboxBrowser(parent.parent.parent.editor.context, parent.parent.parent.editor.imageCache);
			}
			parent.parent.parent.editor.dropboxListing = parent.parent.parent.editor.documentHolder.createView((byte) 27, false);
			// A null listing is turned into a throw, so it takes the same cleanup-and-toast path
			// as any other error.
			if (parent.parent.parent.editor.dropboxListing == null) {
				throw new Throwable();
			}
			// dismiss is wrapped because the progress dialog may already be null.
			try {
				parent.parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.parent.editor.progressDialog = null;
			parent.parent.parent.editor.post(new ShowDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.parent.editor.progressDialog = null;
			parent.parent.parent.editor.post(new ShowConnectErrorToast(this));
		}
	}
}
