package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Open flow: builds the browser only once, fetches a listing, then posts the browser dialog. Any
 * failure dismisses progress and posts an error toast.
 */
class ConnectThread extends Thread {
	final ConnectClickListener parent;

	ConnectThread(final ConnectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			if (parent.parent.parent.view.statusCallback == null) {
				parent.parent.initSaveCallback();
			}
			if (parent.parent.parent.view.dropbox == null) {
				parent.parent.parent.view.dropbox = new DropboxBrowser(parent.parent.parent.view.context, parent.parent.parent.view.statusCallback);
			}
			parent.parent.parent.view.dropboxListing = parent.parent.parent.view.dropbox.createView((byte) 27, false);
			if (parent.parent.parent.view.dropboxListing == null) {
				// A null listing is thrown so it takes the same error path.
				throw new Throwable();
			}
			try {
				parent.parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.parent.view.progressDialog = null;
			parent.parent.parent.view.post(new ShowDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.parent.view.progressDialog = null;
			parent.parent.parent.view.post(new ShowConnectErrorToast(this));
		}
	}
}
