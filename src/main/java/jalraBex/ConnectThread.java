/*
 * The network listing runs on this thread, and building the dialog is posted to the editor's view
 * so it happens on the UI thread. If listing fails, only connectFailed runs.
 */
package jalraBex;

import android.widget.GridView;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

/**
 * Open from Dropbox: builds the browser once, lists the paint files of the current Dropbox folder
 * and shows them in a FileBrowserDialog. A picked file is downloaded by the browser, whose status
 * listener opens it. Any failure closes the progress dialog and shows an error toast.
 */
class ConnectThread extends Thread {
    final DropboxMenuCallback menuCallback;
    /**
     * Carries the grid from this thread to the posted Runnable, and is cleared once the dialog
     * holds it.
     */
    GridView listing;

    ConnectThread(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void run() {
        final PaintView2 editor = menuCallback.dropboxTouchListener.editor;
        try {
            // false asks for the listing outside pick mode, which FileLoadThread uses with true.
            listing = menuCallback.listFolder(false);
            editor.post(new Runnable() {
                public void run() {
                    editor.fileBrowser = new FileBrowserDialog(editor.context, listing, editor.sessionData.currentPath + "/", new TextHandler() {
                        // Only a close arrives here; a picked file comes through the status listener.
                        public void onText(String text) {
                            // A null fileBrowser is what DropboxStatusListener checks before
                            // changing the browser's title.
                            editor.fileBrowser = null;
                            editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
                            System.gc();
                        }
                    });
                    editor.fileBrowser.show();
                    listing = null;
                }
            });
        } catch (Throwable t) {
            // Covers only failures before the post; errors inside the Runnable happen later, on
            // the UI thread.
            menuCallback.connectFailed();
        }
    }
}
