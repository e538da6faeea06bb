/*
 * Handles a pick from the Dropbox grid menu by clearing the popup, restoring the button image and
 * acting on the picked index. Index 0 opens a file, asking first whether to save when showScene is
 * false. Index 1 starts a FileLoadThread. Index 2 saves to the last Dropbox file, or loads the
 * listing like index 1 when no file name is remembered. Index 3 asks whether to log out. The
 * editor's textCallback and sessionData are created lazily and then reused. listFolder and
 * connectFailed end a connection attempt, and both close the progress dialog through
 * closeProgress.
 */
package jalraBex;

import android.widget.GridView;
import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.SelectionCallback;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DropboxMenuCallback extends SelectionCallback {
    final DropboxTouchListener dropboxTouchListener;

    DropboxMenuCallback(DropboxTouchListener paramListener) {
        this.dropboxTouchListener = paramListener;
    }

    /**
     * Installs a DropboxStatusListener as the editor's textCallback; in this file it runs only
     * when textCallback is still null, before a DropboxBrowser is built with it.
     */
    final void initSaveCallback() {
        dropboxTouchListener.editor.textCallback = new DropboxStatusListener(this);
    }

    /**
     * Runs the file I/O on a FileIoThread so the UI thread returns at once; the flag is passed
     * through unchanged, and case 2 passes true.
     */
    private void saveInBackground(boolean paramBoolean) {
        new FileIoThread(this, paramBoolean).start();
    }

    /**
     * An index of -1 skips every action, so only the popup reference and the button image are
     * reset.
     */
    @Override
    public void onSelect(int paramInt) {
        dropboxTouchListener.editor.gridPopup = null;
        dropboxTouchListener.editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
        if (paramInt != -1) {
            // A preset list that is not showing is closed before acting; a showing one stays open.
            if ((dropboxTouchListener.editor.presetList != null) && (!dropboxTouchListener.editor.presetList.showing)) {
                dropboxTouchListener.editor.presetList.dismiss();
                dropboxTouchListener.editor.presetList = null;
            }
            switch (paramInt) {
                default:
                    break;
                case 0:
                    // When showScene is set, the connection starts at once on a ConnectThread; if
                    // starting it throws, the error toast is shown instead.
                    if (dropboxTouchListener.editor.dialogHost.showScene) {
                        try {
                            dropboxTouchListener.editor.showProgress(" Connecting to Dropbox ...");
                            new ConnectThread(this).start();
                        } catch (Throwable localThrowable) {
                            Toast.makeText(dropboxTouchListener.editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Otherwise the user is asked about saving first: accept goes to
                        // DialogDismissListener (save-as), cancel to ConnectClickListener and
                        // dismiss to DismissPopupListener.
                        dropboxTouchListener.editor.infoDialog = new InfoDialog(dropboxTouchListener.editor.context, "Open File", "Would you like to save the current WorkBook first ?");
                        dropboxTouchListener.editor.infoDialog.addAcceptIcon(dropboxTouchListener.editor.context, new DialogDismissListener(this)).addCancelIcon(dropboxTouchListener.editor.context, new ConnectClickListener(this)).addDismissIcon(dropboxTouchListener.editor.context, new DismissPopupListener(this));
                        // setCancelable(false) stops the back key from closing the dialog, so the
                        // user has to answer through its icons.
                        dropboxTouchListener.editor.infoDialog.setCancelable(false);
                        dropboxTouchListener.editor.infoDialog.show();
                    }
                    break;
                case 1:
                    dropboxTouchListener.editor.showProgress(" Connecting to Dropbox ...");
                    new FileLoadThread(this).start();
                    break;
                case 2:
                    // With no remembered file name, whether null or empty, there is no path to
                    // save to, so the file listing is loaded as in case 1.
                    if ((DropboxBrowser.lastFileName == null) || (DropboxBrowser.lastFileName.length() == 0)) {
                        dropboxTouchListener.editor.showProgress(" Connecting to Dropbox ...");
                        new FileLoadThread(this).start();
                    } else {
                        dropboxTouchListener.editor.showProgress(" Saving ...");
                        // The callback has to exist before the DropboxBrowser is built, because
                        // the browser takes it in its constructor.
                        if (dropboxTouchListener.editor.textCallback == null) initSaveCallback();
                        if (dropboxTouchListener.editor.sessionData == null)
                            dropboxTouchListener.editor.sessionData = new DropboxBrowser(dropboxTouchListener.editor.context, dropboxTouchListener.editor.textCallback);
                        // workFile is set before the save thread starts; for example, a
                        // lastFileName of "/a.aop" gives new File("/a.aop").
                        dropboxTouchListener.editor.workFile = new File(DropboxBrowser.lastFileName);
                        saveInBackground(true);
                        System.gc();
                        // busy is cleared right after the thread starts, while the save may still
                        // be running.
                        dropboxTouchListener.editor.busy = false;
                    }
                    break;
                case 3:
                    // Log-out confirmation: accept goes to ResetClickListener and cancel to
                    // CancelClickListener.
                    dropboxTouchListener.editor.infoDialog = new InfoDialog(dropboxTouchListener.editor.context, "Log Out", "Do you want to log out from Dropbox ?");
                    dropboxTouchListener.editor.infoDialog.addAcceptIcon(dropboxTouchListener.editor.context, new ResetClickListener(this)).addCancelIcon(dropboxTouchListener.editor.context, new CancelClickListener(this));
                    dropboxTouchListener.editor.infoDialog.setCancelable(false);
                    dropboxTouchListener.editor.infoDialog.show();
            }
            System.gc();
        }
    }

    /**
     * Builds the browser once, lists the paint files of the current Dropbox folder (in pick mode for
     * a save) and closes the progress dialog. Throws when the folder can't be listed.
     */
    final GridView listFolder(boolean pick) throws Throwable {
        PaintView2 editor = dropboxTouchListener.editor;
        if (editor.textCallback == null) initSaveCallback();
        if (editor.sessionData == null) editor.sessionData = new DropboxBrowser(editor.context, editor.textCallback);
        // 28 is the paint files' type, the one the local open browser lists.
        GridView listing = editor.sessionData.createView((byte) 28, pick);
        // A null view becomes a Throwable, so callers treat it like any other listing failure;
        // closeProgress is skipped in that case.
        if (listing == null) throw new Throwable();
        closeProgress();
        return listing;
    }

    /** A failed connection: closes the progress dialog and shows the error toast. */
    final void connectFailed() {
        final PaintView2 editor = dropboxTouchListener.editor;
        closeProgress();
        // The toast is posted to the editor's view so it is shown on the UI thread, whichever
        // thread calls connectFailed.
        editor.post(new Runnable() {
            public void run() {
                Toast.makeText(editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Dismisses the progress dialog and then always clears the reference; a null dialog makes
     * dismiss throw inside the try, and that is ignored.
     */
    private void closeProgress() {
        PaintView2 editor = dropboxTouchListener.editor;
        try {
            editor.progressDialog.dismiss();
        } catch (Throwable t) {
        }
        editor.progressDialog = null;
    }
}
