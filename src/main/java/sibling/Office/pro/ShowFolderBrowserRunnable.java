/*
 * Runs the posted step of DropboxConnectThread3. It wraps the prepared browserView in a
 * FileBrowserDialog that starts at the browser's current path plus "/", stores it as painter,
 * shows it, and then clears browserView.
 */
package sibling.Office.pro;

import sibling.Office.dialog.FileBrowserDialog;

class ShowFolderBrowserRunnable implements Runnable {

    final DropboxConnectThread3 owner;

    ShowFolderBrowserRunnable(DropboxConnectThread3 owner) {

        this.owner = owner;

    }

    @Override
    public void run() {


        owner.owner.owner.owner.painter = new FileBrowserDialog(owner.owner.owner.owner.context, owner.owner.owner.owner.browserView, owner.owner.owner.owner.documentModel.currentPath + "/", new FolderBrowserCallback(this));
        owner.owner.owner.owner.painter.show();

        owner.owner.owner.owner.browserView = null;

    }

}
