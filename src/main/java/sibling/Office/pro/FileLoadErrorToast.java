/*
 * DropboxFileCallback posts this when a downloaded file cannot be loaded. It only shows the error
 * toast, on the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

final class FileLoadErrorToast implements Runnable {

    final DropboxFileCallback owner;

    FileLoadErrorToast(DropboxFileCallback owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.owner.owner.owner.context, "An error occured while loading this file, please try again", Toast.LENGTH_LONG).show();
    }
}
