/*
 * Prepares the retry save flow on a background thread, using state held by the object two owner
 * links above the DropboxMenuListener. It makes sure a file callback and a DropboxBrowser exist,
 * sets authorizing and ready, and builds the browser view. On success it dismisses and clears
 * dialog, then posts ShowRetrySaveDialogRunnable. If any Throwable occurs, including a null view,
 * it does the same dismissal but posts RetryErrorRunnable instead.
 */
package sibling.Office.pro;

import sibling.Office.dialog.DropboxBrowser;

class DropboxAuthRetryThread extends Thread {

    final DropboxMenuListener owner;

    DropboxAuthRetryThread(DropboxMenuListener owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        try {

            if (owner.owner.owner.fileCallback == null) {

                owner.createCallback();

            }

            owner.owner.owner.authorizing = true;

            // Setting ready to true makes the name handlers add .docx rather than .doc by default.
            owner.owner.owner.ready = true;

            if (owner.owner.owner.documentModel == null)
                owner.owner.owner.documentModel = new DropboxBrowser(owner.owner.owner.context, owner.owner.owner.fileCallback);

            owner.owner.owner.browserView = owner.owner.owner.documentModel.createView((byte) 22, true);

            if (owner.owner.owner.browserView == null) {

                // A null view is turned into a throw so it takes the same error path as any other
                // failure.
                throw new Throwable();

            }

            try {

                // A failed dismiss, such as on a null dialog, is ignored so that dialog is still
                // cleared and the next runnable is still posted.
                owner.owner.owner.dialog.dismiss();

            } catch (final Throwable tr1) {
            }

            owner.owner.owner.dialog = null;

            owner.owner.owner.post(new ShowRetrySaveDialogRunnable(this));

        } catch (final Throwable tr0) {

            try {

                owner.owner.owner.dialog.dismiss();

            } catch (final Throwable tr2) {
            }

            owner.owner.owner.dialog = null;

            owner.owner.owner.post(new RetryErrorRunnable(this));

        }

    }

}
