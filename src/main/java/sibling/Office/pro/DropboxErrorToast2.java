/*
 * Shows the Dropbox communication error toast for DropboxFileCallback. It is posted to the view so
 * the toast is made on the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

final class DropboxErrorToast2 implements Runnable {

    final DropboxFileCallback owner;

    DropboxErrorToast2(DropboxFileCallback owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(
                this.owner.owner.owner.owner.context,
                "An error occured while communicating with DropBox server, Please try again",
                Toast.LENGTH_LONG).show();
    }
}
