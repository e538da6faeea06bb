/*
 * Background thread that builds the Dropbox listing with createView's second argument false and
 * hands the result to the UI thread. On success it posts ShowFolderDialogRunnable; on any failure
 * it posts ShowFolderErrorToast. Both paths dismiss and clear the progress dialog first.
 */
package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

class ConnectFolderThread extends Thread {
	final DropboxOpenListener parent;

	ConnectFolderThread(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// The image cache and browser are created only when missing, cache first, because the
			// browser constructor takes the cache.
			if (parent.parent.editor.imageCache == null) {
				parent.initSaveCallback();
			}
			if (parent.parent.editor.documentHolder == null) {
				parent.parent.editor.documentHolder = new DropboxBrowser(parent.parent.editor.context, parent.parent.editor.imageCache);
			}
			parent.parent.editor.dropboxListing = parent.parent.editor.documentHolder.createView((byte) 27, false);
			if (parent.parent.editor.dropboxListing == null) {
				throw new Throwable();
			}
			try {
				parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.editor.progressDialog = null;
			parent.parent.editor.post(new ShowFolderDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.editor.progressDialog = null;
			parent.parent.editor.post(new ShowFolderErrorToast(this));
		}
	}
}
