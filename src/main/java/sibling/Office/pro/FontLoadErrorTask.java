/*
 * Shows a short toast saying the fonts could not be loaded, using the context of the DocumentView
 * it was built with.
 */
package sibling.Office.pro;

import android.widget.Toast;

/**
 * Runnable for posting to the UI thread.
 */
class FontLoadErrorTask
implements Runnable {
    final DocumentView host;

    FontLoadErrorTask(DocumentView documentView) {
        this.host = documentView;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
    }
}
