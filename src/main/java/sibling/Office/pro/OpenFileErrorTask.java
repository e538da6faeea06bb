package sibling.Office.pro;

import android.widget.Toast;

/**
 * Runnable so the toast can be posted to the UI thread.
 */
class OpenFileErrorTask
implements Runnable {
    final FileOpenThread host;

    OpenFileErrorTask(FileOpenThread fileOpenThread) {
        this.host = fileOpenThread;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.owner.context, "There was a problem opening this file, please try again", Toast.LENGTH_LONG).show();
    }
}
