/*
 * UI-thread step after ReconnectSaveThread: builds the save dialog from the listing and current
 * path, passing whether fileName is set, routes its text to ReconnectNameCallback, and then clears
 * dropboxListing.
 */
package valdeDex;

import sibling.Office.dialog.FileSaveDialog;

class ShowReconnectDialogRunnable implements Runnable {
	final ReconnectSaveThread parent;

	ShowReconnectDialogRunnable(final ReconnectSaveThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.editor.pageStore = new FileSaveDialog(parent.parent.parent.editor.context, parent.parent.parent.editor.dropboxListing, parent.parent.parent.editor.documentHolder.currentPath, (byte) 6, (byte) 4,
				(parent.parent.parent.editor.fileName != null), new ReconnectNameCallback(this));
		parent.parent.parent.editor.pageStore.show();
		parent.parent.parent.editor.dropboxListing = null;
	}
}
