/*
 * Background thread that builds the Dropbox listing with createView's second argument true and
 * posts ShowSaveDialogRunnable to show the save dialog, or ShowSaveErrorToast if anything throws.
 * The progress dialog is dismissed and nulled on both paths.
 */
package valdeDex;

import sibling.Office.dialog.DropboxBrowser;

class ConnectSaveThread extends Thread {
	final DropboxOpenListener parent;

	ConnectSaveThread(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			if (parent.parent.editor.imageCache == null) {
				parent.initSaveCallback();
			}
			if (parent.parent.editor.documentHolder == null) {
				parent.parent.editor.documentHolder = new DropboxBrowser(parent.parent.editor.context, parent.parent.editor.imageCache);
			}
			parent.parent.editor.dropboxListing = parent.parent.editor.documentHolder.createView((byte) 27, true);
			if (parent.parent.editor.dropboxListing == null) {
				throw new Throwable();
			}
			// Both flags are raised only after a listing exists, so a failed connect leaves them
			// unchanged.
			parent.parent.editor.isSaving = true;
			parent.parent.editor.isLoading = true;
			try {
				parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e) {
			}
			parent.parent.editor.progressDialog = null;
			parent.parent.editor.post(new ShowSaveDialogRunnable(this));
		} catch (Throwable e) {
			try {
				parent.parent.editor.progressDialog.dismiss();
			} catch (Throwable e2) {
			}
			parent.parent.editor.progressDialog = null;
			parent.parent.editor.post(new ShowSaveErrorToast(this));
		}
	}
}
