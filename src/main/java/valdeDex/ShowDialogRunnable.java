package valdeDex;

import sibling.Office.dialog.FileBrowserDialog;

/**
 * Runs on the UI thread; the listing is cleared once handed to the dialog, so each connect fetches
 * its own.
 */
class ShowDialogRunnable implements Runnable {
	final ConnectThread parent;

	ShowDialogRunnable(final ConnectThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.parent.view.browserDialog = new FileBrowserDialog(parent.parent.parent.parent.view.context, parent.parent.parent.parent.view.dropboxListing, parent.parent.parent.parent.view.dropbox.currentPath
				+ "/", new FileDialogCallback(this));
		parent.parent.parent.parent.view.browserDialog.show();
		parent.parent.parent.parent.view.dropboxListing = null;
	}
}
