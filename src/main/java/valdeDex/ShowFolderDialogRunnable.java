package valdeDex;

import sibling.Office.dialog.FileBrowserDialog;

/**
 * Runs on the UI thread; the listing is cleared once handed to the dialog, so each connect fetches
 * its own.
 */
class ShowFolderDialogRunnable implements Runnable {
	final ConnectFolderThread parent;

	ShowFolderDialogRunnable(final ConnectFolderThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.view.browserDialog = new FileBrowserDialog(parent.parent.parent.view.context, parent.parent.parent.view.dropboxListing, parent.parent.parent.view.dropbox.currentPath + "/", new FolderDialogCallback(this));
		parent.parent.parent.view.browserDialog.show();
		parent.parent.parent.view.dropboxListing = null;
	}
}
