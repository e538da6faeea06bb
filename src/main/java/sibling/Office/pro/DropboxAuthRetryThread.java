package sibling.Office.pro;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Same as the auth thread, but on success it opens the retry save dialog.
 */
class DropboxAuthRetryThread extends Thread {

    final DropboxMenuListener owner;

    DropboxAuthRetryThread(DropboxMenuListener owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        try {

            if (owner.owner.documentView.callback == null) {

                owner.createCallback();

            }

            // Both flags are set before anything can fail, so they stay true even when the error
            // path runs.
            owner.owner.documentView.authorizing = true;

            owner.owner.documentView.authorized = true;

            if (owner.owner.documentView.documentModel == null)
                owner.owner.documentView.documentModel = new DropboxBrowser(owner.owner.documentView.context, owner.owner.documentView.callback);

            owner.owner.documentView.browserView = owner.owner.documentView.documentModel.createView((byte) 22, true);

            if (owner.owner.documentView.browserView == null) {

                throw new Throwable();

            }

            // Dismiss errors, including a null dialog, are ignored so the save dialog still opens.
            try {

                owner.owner.documentView.dialog.dismiss();

            } catch (final Throwable tr1) {
            }

            owner.owner.documentView.dialog = null;

            owner.owner.documentView.post(new ShowRetrySaveDialogRunnable(this));

        } catch (final Throwable tr0) {

            try {

                owner.owner.documentView.dialog.dismiss();

            } catch (final Throwable tr2) {
            }

            // Cleanup matches the success path before the error toast is shown.
            owner.owner.documentView.dialog = null;

            owner.owner.documentView.post(new RetryErrorRunnable(this));

        }

    }

}
