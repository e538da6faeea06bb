/*
 * Closes the prompt, makes sure a DropboxBrowser exists so its credentials can be cleared and its
 * resources released, and then drops it. Each step ignores its own failure, so busy is always
 * released at the end.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Accept icon of the Dropbox log-out prompt: forgets the stored credentials and drops the browser,
 * so the next Dropbox tap starts the login again.
 */
class ResetClickListener implements View.OnClickListener {
    final DropboxMenuCallback menuCallback;

    ResetClickListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onClick(View paramView) {
        PaintView2 editor = this.menuCallback.dropboxTouchListener.editor;
        try {
            editor.infoDialog.dismiss();
        } catch (Throwable t) {
        }
        editor.infoDialog = null;
        // When no browser is open, one is built with a null second argument only to reach
        // clearCredentials.
        if (editor.sessionData == null) editor.sessionData = new DropboxBrowser(editor.context, null);
        try {
            editor.sessionData.clearCredentials();
            editor.sessionData.releaseResources();
        } catch (Throwable t) {
        }
        // A null sessionData is what makes the next Dropbox tap build a fresh browser.
        editor.sessionData = null;
        System.gc();
        editor.busy = false;
    }
}
