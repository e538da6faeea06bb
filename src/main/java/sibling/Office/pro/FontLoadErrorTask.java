package sibling.Office.pro;

import android.widget.Toast;

/**
 * Runnable for posting to the UI thread; duration 0 is Toast.LENGTH_SHORT.
 */
class FontLoadErrorTask
implements Runnable {
    final DocumentView host;

    FontLoadErrorTask(DocumentView documentView) {
        this.host = documentView;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.context, "Couldn't load fonts", 0).show();
    }
}
