package valdeDex;

import sibling.Office.dialog.FileSaveDialog;

/**
 * Runs on the UI thread; the password flag tells the dialog whether one is set, and the listing is
 * cleared after use.
 */
class ShowReconnectDialogRunnable implements Runnable {
	final ReconnectSaveThread parent;

	ShowReconnectDialogRunnable(final ReconnectSaveThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.view.saveDialog = new FileSaveDialog(parent.parent.parent.view.context, parent.parent.parent.view.dropboxListing, parent.parent.parent.view.dropbox.currentPath, (byte) 6, (byte) 4,
				(parent.parent.parent.view.password != null), new ReconnectNameCallback(this));
		parent.parent.parent.view.saveDialog.show();
		parent.parent.parent.view.dropboxListing = null;
	}
}
