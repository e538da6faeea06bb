/*
 * DropboxConnectThread2 posts this to the view when connecting fails, so the error toast is shown
 * on the UI thread rather than on the worker thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

final class DropboxConnectErrorToast implements Runnable {

    final DropboxConnectThread2 owner;

    DropboxConnectErrorToast(DropboxConnectThread2 owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(
                this.owner.owner.owner.owner.owner.context,
                "An Error occured while trying to connect to the DropBox server, please try again",
                Toast.LENGTH_LONG).show();
    }
}
