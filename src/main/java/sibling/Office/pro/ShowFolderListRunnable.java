/*
 * Runs on the UI thread once DropboxConnectThread2 has a listing. It builds a FileBrowserDialog
 * from entries, titled with the current path plus "/", and shows it as painter. FolderListCallback
 * clears painter again when the dialog reports back.
 */
package sibling.Office.pro;

import sibling.Office.dialog.FileBrowserDialog;

final class ShowFolderListRunnable implements Runnable {

    final DropboxConnectThread2 owner;

    ShowFolderListRunnable(DropboxConnectThread2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.owner.owner.owner.painter = new FileBrowserDialog(
                this.owner.owner.owner.owner.owner.context,
                this.owner.owner.owner.owner.owner.entries,
                (new StringBuilder())
                        .append(this.owner.owner.owner.owner.owner.documentModel.currentPath)
                        .append("/").toString(), new FolderListCallback(
                this));
        this.owner.owner.owner.owner.owner.painter.show();
        // entries is only needed until the dialog is built, so it is dropped right after show.
        this.owner.owner.owner.owner.owner.entries = null;
    }
}
