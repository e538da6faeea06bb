/*
 * Reaches the editor's prompt through the menu callback and closes it without starting a connect
 * or touching busy, so the save-first choice is simply dropped.
 */
package jalraBex;

import android.view.View;

/**
 * Dismiss icon of the save-first prompt before a Dropbox connect: closes it and does nothing else.
 */
class DismissPopupListener implements View.OnClickListener {
    final DropboxMenuCallback menuCallback;

    DismissPopupListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onClick(View paramView) {
        this.menuCallback.dropboxTouchListener.editor.infoDialog.dismiss();
        // Cleared so later code knows no prompt is open.
        this.menuCallback.dropboxTouchListener.editor.infoDialog = null;
    }
}
