package sibling.Office.pro;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Background thread that builds the folder browser view. All dialog work is posted back to the
 * view so it runs on the UI thread.
 */
class DropboxConnectThread3 extends Thread {

    final DropboxMenuListener owner;

    DropboxConnectThread3(DropboxMenuListener owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        try {

            if (owner.owner.documentView.callback == null) {

                owner.createCallback();

            }

            if (owner.owner.documentView.documentModel == null)
                owner.owner.documentView.documentModel = new DropboxBrowser(owner.owner.documentView.context, owner.owner.documentView.callback);

            owner.owner.documentView.browserView = owner.owner.documentView.documentModel.createView((byte) 22, false);

            // A null view is turned into a throw so it takes the same failure path as any other
            // error.
            if (owner.owner.documentView.browserView == null) {

                throw new Throwable();

            }

            // The dialog may already be gone or null. Errors from dismissing it are ignored so the
            // browser still opens.
            try {

                owner.owner.documentView.dialog.dismiss();

            } catch (final Throwable tr1) {
            }

            owner.owner.documentView.dialog = null;

            owner.owner.documentView.post(new ShowFolderBrowserRunnable(this));


        } catch (Throwable tr0) {

            // The progress dialog is cleared here too, so it never stays up after a failure.
            try {

                owner.owner.documentView.dialog.dismiss();

            } catch (final Throwable tr) {
            }

            owner.owner.documentView.dialog = null;

            owner.owner.documentView.post(new ConnectErrorRunnable(this));

        }

    }

}
