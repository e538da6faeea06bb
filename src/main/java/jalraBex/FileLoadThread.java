/*
 * Lists the folder off the UI thread and posts the save dialog's creation to the editor's view.
 * The dialog's handler reads each text in order: null means closed, blank is refused, a text with
 * %newDir$ makes a folder, a text with &%doc is left alone, and anything else is saved by a
 * FileIoThread. Every call to the handler then releases busy.
 */
package jalraBex;

import android.widget.GridView;
import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

/**
 * Save to Dropbox: builds the browser once, lists the current Dropbox folder in pick mode and
 * shows a FileSaveDialog on it. The name entered there is uploaded by a FileIoThread; "%newDir$
 * name" makes a folder. Any failure closes the progress dialog and shows an error toast.
 */
class FileLoadThread extends Thread {
    final DropboxMenuCallback menuCallback;
    /**
     * Hands the grid from this thread to the posted Runnable, and is cleared once the dialog holds
     * it.
     */
    GridView listing;

    FileLoadThread(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void run() {
        final PaintView2 editor = menuCallback.dropboxTouchListener.editor;
        try {
            // true selects pick mode, in which DropboxStatusListener puts a picked name into this
            // save dialog.
            listing = menuCallback.listFolder(true);
            editor.post(new Runnable() {
                public void run() {
                    // Unlike the file browser's title, the path here is passed without a trailing
                    // slash.
                    editor.saveDialog = new FileSaveDialog(editor.context, listing, editor.sessionData.currentPath, (byte) 6, (byte) 5, false, new TextHandler() {
                        public void onText(String text) {
                            // A null text means the dialog closed, so the reference is dropped and
                            // the button image is reset.
                            if (text == null) {
                                editor.saveDialog = null;
                                editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
                            } else if (text.trim().length() == 0) {
                                Toast.makeText(editor.context, "Please enter a file Name first", Toast.LENGTH_LONG).show();
                            } else if (text.indexOf("%newDir$") != -1) {
                                try {
                                    // The folder name is whatever follows the first space, so
                                    // "%newDir$ Photos" gives "Photos", and the save dialog stays
                                    // open.
                                    editor.sessionData.enterNewFolder(text.substring(text.indexOf(" ") + 1).trim());
                                } catch (Throwable t) {
                                    Toast.makeText(editor.context, "An Error occured while trying to create the requsested Directory", Toast.LENGTH_LONG).show();
                                }
                            } else if (text.indexOf("&%doc") == -1) {
                                editor.saveDialog.dismiss();
                                editor.saveDialog = null;
                                editor.showProgress(" Saving ...");
                                // Like the local save as, a name without .aop, .png or .jpg gets .aop.
                                String name = text.trim();
                                // For example, "report" becomes "report.aop", while ".png" alone
                                // is only four characters long and becomes ".png.aop".
                                if (!(name.length() > 4 && (name.endsWith(".aop") || name.endsWith(".png") || name.endsWith(".jpg")))) name += ".aop";
                                // This relative File carries only the name, for the FileIoThread
                                // started next.
                                editor.workFile = new File(name);
                                new FileIoThread(menuCallback, false).start();
                            }
                            System.gc();
                            // Runs after every branch, so busy is released even when the dialog
                            // stays open.
                            editor.busy = false;
                        }
                    });
                    editor.saveDialog.show();
                    listing = null;
                }
            });
        } catch (Throwable t) {
            // Reached only when the listing or the post fails, not from inside the dialog.
            menuCallback.connectFailed();
        }
    }
}
