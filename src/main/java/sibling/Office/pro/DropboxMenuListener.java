/*
 * Reacts to the choice made in the Dropbox grid menu opened by DropboxTouchListener. Position 0
 * connects for browsing, first asking about saving when the document has unsaved content. Position
 * 1 starts DropboxAuthThread. Position 2 saves back to DropboxBrowser.lastFileName, or starts
 * DropboxAuthRetryThread when no name is remembered. Position 3 asks whether to log out. The inner
 * listeners and threads it creates reach the DocumentView through owner.owner.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.SelectionCallback;

final class DropboxMenuListener extends SelectionCallback {

    final DropboxTouchListener owner;

    DropboxMenuListener(DropboxTouchListener owner) {
        this.owner = owner;
    }

    /**
     * Stores the callback on the view so the connect and save paths share one instance. Callers
     * create it only when fileCallback is null.
     */
    final void createCallback() {
        this.owner.owner.fileCallback = new DropboxFileCallback(this);
    }

    /**
     * replace is passed unchanged to SaveFileThread2; case 2 passes true.
     */
    void runSaveThread(boolean replace) {
        (new SaveFileThread2(this, replace)).start();
    }

    public void onSelect(int position) {
        // The menu reference is cleared and the button image reset on every selection. A position
        // of -1 then returns without any further action.
        this.owner.owner.popup = null;
        this.owner.owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
        if (position == -1)
            return;
        // An open presets dialog is closed unless it is already in the middle of dismissing.
        if (this.owner.owner.presetsDialog != null
                && this.owner.owner.presetsDialog.dismissing == false) {
            this.owner.owner.presetsDialog.dismiss();
            this.owner.owner.presetsDialog = null;
        }
        switch (position) {
            default:
                break;

            case 0:
                // The save prompt appears only when there is more than one page or some pending
                // text, and it is not saved. Accept goes to DialogNoSaveListener, cancel connects,
                // and dismiss closes the prompt.
                if ((this.owner.owner.pageMap != null
                        && this.owner.owner.pageMap.size() > 1 || this.owner.owner.pageView.text != null
                        && this.owner.owner.pageView.text.length() > 0)
                        && !this.owner.owner.pageView.saved) {
                    this.owner.owner.changeListener = new InfoDialog(
                            this.owner.owner.context, "Open File",
                            "Would you like to save the current Document ?");
                    this.owner.owner.changeListener
                            .addAcceptIcon(this.owner.owner.context,
                                    new DialogNoSaveListener(this))
                            .addCancelIcon(this.owner.owner.context,
                                    new ConnectDropboxClickListener(this))
                            .addDismissIcon(this.owner.owner.context,
                                    new DialogCloseListener(this));
                    // With setCancelable(false) the back key cannot close the prompt, so one of
                    // its three icons must be used.
                    this.owner.owner.changeListener.setCancelable(false);
                    this.owner.owner.changeListener.show();
                    break;
                }
                try {
                    this.owner.owner.showMessage(" Connecting to Dropbox ...");
                    (new DropboxConnectThread3(this)).start();
                    break;
                } catch (Throwable t) {
                    Toast.makeText(
                            this.owner.owner.context,
                            "An Error occured while trying to connect to the DropBox server, please try again",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 1:
                this.owner.owner.showMessage(" Connecting to Dropbox ...");
                (new DropboxAuthThread(this)).start();
                break;

            case 2:
                // With no remembered file name, case 2 starts DropboxAuthRetryThread instead of
                // saving.
                if (DropboxBrowser.lastFileName == null
                        || DropboxBrowser.lastFileName.length() == 0) {
                    this.owner.owner.showMessage(" Connecting to Dropbox ...");
                    (new DropboxAuthRetryThread(this)).start();
                    break;
                }
                // The last characters choose the ready flag: "report.docx" sets it true and
                // "report.doc" sets it false. Any other name, such as "report.txt", shows error
                // 313 and returns before the save and before the final gc.
                if (DropboxBrowser.lastFileName.length() > 5
                        && DropboxBrowser.lastFileName.substring(
                        DropboxBrowser.lastFileName.length() - 5)
                        .indexOf(".docx") != -1) {
                    this.owner.owner.ready = true;
                } else if (DropboxBrowser.lastFileName.length() > 4
                        && DropboxBrowser.lastFileName.substring(
                        DropboxBrowser.lastFileName.length() - 4)
                        .indexOf(".doc") != -1) {
                    this.owner.owner.ready = false;
                } else {
                    Toast
                            .makeText(
                                    this.owner.owner.context,
                                    "An error occured while trying to save the file to the cloud storage, please use \"Save As\" to save your file. Error(313)",
                                    Toast.LENGTH_LONG).show();
                    return;
                }
                this.owner.owner.showMessage(" Saving ...");
                // The callback and the browser are created, if missing, before the save thread
                // needs them.
                if (this.owner.owner.fileCallback == null)
                    createCallback();
                if (this.owner.owner.documentModel == null)
                    this.owner.owner.documentModel = new DropboxBrowser(
                            this.owner.owner.context,
                            this.owner.owner.fileCallback);
                // Both file and sourceFile point at the remembered name. The busy flag is cleared
                // as soon as the thread starts, not when saving ends.
                this.owner.owner.file = new File(DropboxBrowser.lastFileName);
                this.owner.owner.sourceFile = this.owner.owner.file;
                runSaveThread(true);
                System.gc();
                this.owner.owner.busy = false;
                break;

            case 3:
                // The log-out prompt has only two icons: accept goes to ExportCancelClickListener
                // and cancel goes to DialogDismissClickListener.
                this.owner.owner.changeListener = new InfoDialog(
                        this.owner.owner.context, "Log Out",
                        "Do you want to log out from Dropbox ?");
                this.owner.owner.changeListener
                        .addAcceptIcon(this.owner.owner.context,
                                new ExportCancelClickListener(this))
                        .addCancelIcon(this.owner.owner.context,
                                new DialogDismissClickListener(this));
                this.owner.owner.changeListener.setCancelable(false);
                this.owner.owner.changeListener.show();
                break;
        }
        System.gc();
    }
}
