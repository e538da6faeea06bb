/*
 * Shows a long toast on the UI thread when FileOpenThread cannot read the file name, then requests
 * garbage collection. The context comes from owner.owner, the DocumentView behind that thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

/**
 * Posted by FileOpenThread when reading storage.previousDir's name throws.
 */
class OpenFileErrorRunnable implements Runnable {
    final FileOpenThread owner;

    OpenFileErrorRunnable(FileOpenThread e) {
        this.owner = e;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context,
                "An error occured while trying to open this file, please try again(error 343)",
                Toast.LENGTH_LONG).show();
        System.gc();
    }
}
