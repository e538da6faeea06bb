package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Save flow: requests the listing with true, unlike the open flows. It shows the save dialog, or
 * an error toast on any failure.
 */
class ConnectSaveThread extends Thread {
	final DropboxOpenListener parent;

	ConnectSaveThread(final DropboxOpenListener parent) {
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
			// The upload flags are set only after a listing was obtained.
			parent.parent.view.saveToDropbox = true;
			parent.parent.view.uploadToDropbox = true;
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ShowSaveDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ShowSaveErrorToast(this));
		}
	}
}
