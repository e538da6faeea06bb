/*
 * Reaches the editor through the menu callback's touch listener and undoes the prompt's state
 * there, so no Dropbox action follows.
 */
package jalraBex;

import android.view.View;

/**
 * Cancel icon of the Dropbox log-out prompt: closes it and stays logged in.
 */
class CancelClickListener implements View.OnClickListener {
    final DropboxMenuCallback menuCallback;

    CancelClickListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onClick(View paramView) {
        // infoDialog must still be set here, because this listener does not check it for null.
        this.menuCallback.dropboxTouchListener.editor.infoDialog.dismiss();
        // Cleared so later code sees that no prompt is open.
        this.menuCallback.dropboxTouchListener.editor.infoDialog = null;
        this.menuCallback.dropboxTouchListener.editor.busy = false;
    }
}
