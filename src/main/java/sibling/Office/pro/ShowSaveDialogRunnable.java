/*
 * Runs the posted success step of DropboxAuthThread. It puts the prepared browserView and current
 * path into a FileSaveDialog whose replies go to SaveNameCallback2, and keeps the dialog in
 * exporter so those handlers can close it. The documentTitle != null argument reflects the last
 * %password$ or %unPassword$ command. After the dialog is shown, browserView is released.
 */
package sibling.Office.pro;

import sibling.Office.dialog.FileSaveDialog;

class ShowSaveDialogRunnable implements Runnable {

    final DropboxAuthThread owner;

    ShowSaveDialogRunnable(DropboxAuthThread owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        owner.owner.owner.owner.exporter = new FileSaveDialog(owner.owner.owner.owner.context, owner.owner.owner.owner.browserView, owner.owner.owner.owner.documentModel.currentPath, (byte) 6, (byte) 1, owner.owner.owner.owner.documentTitle != null, new SaveNameCallback2(this));
        owner.owner.owner.owner.exporter.show();

        owner.owner.owner.owner.browserView = null;

    }

}
