/*
 * Shows a long toast using the editor's context. It is a Runnable to be posted, since a Toast
 * needs a thread with a Looper.
 */
package sibling.Office.pro;

import android.widget.Toast;

/**
 * Tells the user that a page of the document could not be shown.
 */
class PageLoadErrorRunnable implements Runnable {
    final PageView editor;

    PageLoadErrorRunnable(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        Toast.makeText(editor.context, "An error occured while loading this page", Toast.LENGTH_LONG).show();
    }
}
