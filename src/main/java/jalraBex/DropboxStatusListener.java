/*
 * Sorts each status string from the Dropbox browser by its last character. Markers change a dialog
 * title, show progress or report an error. A file name either fills the save dialog in pick mode
 * or starts opening the downloaded copy.
 */
package jalraBex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

/**
 * Status from the Dropbox browser. A status ending in '%' is a marker (folder changed, loading,
 * error); any other status is the name of a file downloaded into getFilesDir(), which is opened
 * like a file picked in the home browser.
 */
class DropboxStatusListener extends TextCallback {
    final DropboxMenuCallback menuCallback;

    DropboxStatusListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onTextEntered(String status) {
        final PaintView2 editor = menuCallback.dropboxTouchListener.editor;
        // Ignoring null and empty status also keeps charAt(length - 1) from failing.
        if (status == null || status.length() == 0) return;
        if (status.charAt(status.length() - 1) == '%') {
            if (status.indexOf("Folder") > -1) {
                // A showing save dialog is retitled before the file browser, and both get the
                // current path with a trailing slash.
                if (editor.saveDialog != null && editor.saveDialog.isShowing()) editor.saveDialog.setTitle(editor.sessionData.currentPath + "/");
                else if (editor.fileBrowser != null) editor.fileBrowser.setTitle(editor.sessionData.currentPath + "/");
            } else if (status.indexOf("LoaDinG") > -1) {
                // The marker carries no name, so the browser's last file name is shown instead.
                editor.showProgress("Loading " + DropboxBrowser.lastFileName);
            } else if (status.indexOf("ErroR") > -1) {
                // The progress dialog may already be gone, so a failed dismiss is ignored.
                try {
                    editor.progressDialog.dismiss();
                } catch (Throwable t) {
                }
                editor.progressDialog = null;
                // Posted to the editor's view so the toast is made on the UI thread.
                editor.post(new Runnable() {
                    public void run() {
                        Toast.makeText(editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // A status ending in '%' is never treated as a file name, even when it holds none of
            // the known markers.
            return;
        }
        // In pick mode a name only fills the save dialog.
        if (editor.sessionData.pickMode) {
            // The name comes from lastFileName, not from status.
            if (editor.saveDialog != null) editor.saveDialog.setFileName(DropboxBrowser.lastFileName);
            return;
        }
        if (editor.fileBrowser != null) {
            try {
                editor.fileBrowser.dismiss();
            } catch (Throwable t) {
            }
            editor.fileBrowser = null;
        }
        // With active set, ImageLoadThread deletes the downloaded copy once it is read.
        MainOffice.instance.active = true;
        // For example, status "a.aop" points previousDir at getFilesDir()/a.aop.
        MainOffice.instance.storage.previousDir = new File(editor.context.getFilesDir(), status);
        // A progress dialog already opened by the loading marker is kept rather than replaced.
        if (editor.progressDialog == null) editor.showProgress("Loading " + status);
        editor.startAutoSave();
    }
}
