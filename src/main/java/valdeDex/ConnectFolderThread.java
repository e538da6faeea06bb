package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Same steps as ConnectThread, but posts the folder browser dialog. A null listing or any error
 * dismisses progress and posts an error toast.
 */
class ConnectFolderThread extends Thread {
	final DropboxOpenListener parent;

	ConnectFolderThread(final DropboxOpenListener parent) {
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
			parent.parent.view.dropboxListing = parent.parent.view.dropbox.createView((byte) 27, false);
			if (parent.parent.view.dropboxListing == null) {
				throw new Throwable();
			}
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ShowFolderDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.view.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.view.progressDialog = null;
			parent.parent.view.post(new ShowFolderErrorToast(this));
		}
	}
}
