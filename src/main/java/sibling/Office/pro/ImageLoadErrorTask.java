/*
 * Shows a short toast saying the images could not be loaded, using the context of the DocumentView
 * it was built with.
 */
package sibling.Office.pro;

import android.widget.Toast;

/**
 * Runnable for posting to the UI thread.
 */
class ImageLoadErrorTask
implements Runnable {
    final DocumentView host;

    ImageLoadErrorTask(DocumentView documentView) {
        this.host = documentView;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.context, "Couldn't load Images", Toast.LENGTH_SHORT).show();
    }
}
