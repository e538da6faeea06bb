package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Same steps as ConnectSaveThread, but posts ShowReconnectDialogRunnable, or ConnectErrorToast on
 * failure. Upload flags are set only after a listing.
 */
class ReconnectSaveThread extends Thread {
	final DropboxOpenListener parent;

	ReconnectSaveThread(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			if (parent.parent.view.statusCallback == null) {
				parent.initSaveCallback();
			}
			if (parent.parent.view.dropbox == null) {
				parent.parent.view.dropbox = new DropboxBrowser(parent.parent.view.context, parent.parent.view.statusCallback);
			}
			parent.parent.view.dropboxListing = parent.parent.view.dropbox.createView((byte) 27, true);
			if (parent.parent.view.dropboxListing == null) {
				throw new Throwable();
			}
			parent.parent.view.saveToDropbox = true;
			parent.parent.view.uploadToDropbox = true;
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ShowReconnectDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ConnectErrorToast(this));
		}
	}
}
