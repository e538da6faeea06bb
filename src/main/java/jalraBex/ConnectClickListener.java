/*
 * Closes the save-first prompt, puts up a progress dialog and starts a ConnectThread, which
 * fetches the listing off the UI thread; that thread's own failures are reported through
 * connectFailed.
 */
package jalraBex;

import android.view.View;
import android.widget.Toast;

/**
 * The "don't save" icon of the save-first prompt: closes it and connects to Dropbox on a
 * ConnectThread.
 */
class ConnectClickListener implements View.OnClickListener {
    final DropboxMenuCallback menuCallback;

    ConnectClickListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onClick(View paramView) {
        PaintView2 editor = this.menuCallback.dropboxTouchListener.editor;
        editor.infoDialog.dismiss();
        // Cleared after dismiss so nothing later treats the prompt as still shown.
        editor.infoDialog = null;
        try {
            editor.showProgress(" Connecting to Dropbox ...");
            new ConnectThread(this.menuCallback).start();
        } catch (Throwable t) {
            Toast.makeText(editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
        }
    }
}
