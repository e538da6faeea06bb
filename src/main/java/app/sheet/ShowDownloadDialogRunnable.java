package app.sheet;

import sibling.Office.dialog.FileSaveDialog;

/**
 * Builds the save dialog for the download flow with the same settings as ShowFileDialogRunnable.
 */
class ShowDownloadDialogRunnable implements Runnable {
	final DownloadThread outer;
	ShowDownloadDialogRunnable(DownloadThread downloadThread){this.outer= downloadThread;}
	
	@Override
	public void run() {
		// The path is passed without a trailing slash. The last boolean reflects whether a
		// password is set.
		this.outer.outer.owner.editor.saveDialog = new FileSaveDialog(this.outer.outer.owner.editor.context,this.outer.outer.owner.editor.entries,this.outer.outer.owner.editor.dropbox.currentPath,(byte)6,(byte)2,(this.outer.outer.owner.editor.password!=null),new DownloadFileNameCallback(this));
		this.outer.outer.owner.editor.saveDialog.show();
		// Cleared once the dialog holds the listing.
		this.outer.outer.owner.editor.entries = null;
	}

}
