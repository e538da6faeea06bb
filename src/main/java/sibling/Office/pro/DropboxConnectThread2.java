/*
 * Connects to Dropbox in the background after the save prompt was declined. It makes sure the file
 * callback and the DropboxBrowser exist on the DocumentView, then asks the browser for a listing
 * and stores it in entries. On success it closes the progress dialog and posts
 * ShowFolderListRunnable to display the listing. A null listing or any thrown error also closes
 * the dialog, but posts DropboxConnectErrorToast instead.
 */
package sibling.Office.pro;

import sibling.Office.dialog.DropboxBrowser;

final class DropboxConnectThread2 extends Thread {

    final ConnectDropboxClickListener owner;

    DropboxConnectThread2(ConnectDropboxClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if (this.owner.owner.owner.owner.fileCallback == null)
                this.owner.owner.createCallback();
            if (this.owner.owner.owner.owner.documentModel == null)
                this.owner.owner.owner.owner.documentModel = new DropboxBrowser(
                        this.owner.owner.owner.owner.context,
                        this.owner.owner.owner.owner.fileCallback);
            this.owner.owner.owner.owner.entries = this.owner.owner.owner.owner.documentModel
                    .createView((byte) 22, false);
            // A null listing is turned into a throw so it follows the same error path as a failed
            // call.
            if (this.owner.owner.owner.owner.entries == null)
                throw new Throwable();
            try {
                // Dismiss failures are ignored, including the one thrown when no dialog is set,
                // and the field is cleared afterwards in every case.
                this.owner.owner.owner.owner.dialog.dismiss();
            } catch (Throwable t1) {
            }
            this.owner.owner.owner.owner.dialog = null;
            this.owner.owner.owner.owner.post(new ShowFolderListRunnable(this));
        } catch (Throwable t) {
            try {
                this.owner.owner.owner.owner.dialog.dismiss();
            } catch (Throwable t2) {
            }
            this.owner.owner.owner.owner.dialog = null;
            this.owner.owner.owner.owner.post(new DropboxConnectErrorToast(this));
        }
    }
}
