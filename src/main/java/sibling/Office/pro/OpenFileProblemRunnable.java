/*
 * Shows a long toast on the UI thread after FileOpenThread fails to load or lay out a non-.txt
 * document.
 */
package sibling.Office.pro;

import android.widget.Toast;

class OpenFileProblemRunnable implements Runnable {
    final FileOpenThread owner;

    OpenFileProblemRunnable(FileOpenThread e) {
        this.owner = e;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context,
                "There was a problem opening this file, please try again",
                Toast.LENGTH_LONG).show();
    }
}
