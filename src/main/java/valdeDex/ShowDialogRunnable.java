/*
 * Runs on the UI thread after ConnectThread succeeds, showing the prepared listing in a browser
 * dialog titled with the current path plus "/" and then clearing dropboxListing.
 */
package valdeDex;

import sibling.Office.dialog.FileBrowserDialog;

class ShowDialogRunnable implements Runnable {
	final ConnectThread parent;

	ShowDialogRunnable(final ConnectThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.parent.editor.fontDialog = new FileBrowserDialog(parent.parent.parent.parent.editor.context, parent.parent.parent.parent.editor.dropboxListing, parent.parent.parent.parent.editor.documentHolder.currentPath
				+ "/", new FileDialogCallback(this));
		parent.parent.parent.parent.editor.fontDialog.show();
		parent.parent.parent.parent.editor.dropboxListing = null;
	}
}
