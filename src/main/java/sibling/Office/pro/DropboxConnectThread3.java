/*
 * Prepares a folder browser on a background thread. It creates the file callback and
 * DropboxBrowser if either is missing, then builds the view with false as the second createView
 * argument. Unlike the two auth threads, it leaves authorizing and ready untouched. On success it
 * clears dialog and posts ShowFolderBrowserRunnable. On any Throwable, including a null view, it
 * clears dialog and posts ConnectErrorRunnable.
 */
package sibling.Office.pro;

import sibling.Office.dialog.DropboxBrowser;

class DropboxConnectThread3 extends Thread {

    final DropboxMenuListener owner;

    DropboxConnectThread3(DropboxMenuListener owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        try {

            if (owner.owner.owner.fileCallback == null) {

                owner.createCallback();

            }

            if (owner.owner.owner.documentModel == null)
                owner.owner.owner.documentModel = new DropboxBrowser(owner.owner.owner.context, owner.owner.owner.fileCallback);

            owner.owner.owner.browserView = owner.owner.owner.documentModel.createView((byte) 22, false);

            if (owner.owner.owner.browserView == null) {

                // A null view is rethrown so it is reported through the same error toast.
                throw new Throwable();

            }

            try {

                // Ignoring dismiss failures keeps the clear-and-post steps running.
                owner.owner.owner.dialog.dismiss();

            } catch (final Throwable tr1) {
            }

            owner.owner.owner.dialog = null;

            owner.owner.owner.post(new ShowFolderBrowserRunnable(this));


        } catch (Throwable tr0) {

            try {

                owner.owner.owner.dialog.dismiss();

            } catch (final Throwable tr) {
            }

            owner.owner.owner.dialog = null;

            owner.owner.owner.post(new ConnectErrorRunnable(this));

        }

    }

}
