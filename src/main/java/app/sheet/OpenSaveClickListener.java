/*
 * Handles the cancel choice of the save prompt before opening. It closes the prompt and goes
 * straight to the spreadsheet file browser without saving. Storage is set up first if needed, then
 * the browser opens in the current directory, and its result goes to OpenSaveCallback. Any
 * throwable along the way is printed and reported with a long toast about missing storage.
 */
package app.sheet;

import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;

class OpenSaveClickListener implements View.OnClickListener {
    final OpenTouchListener owner;

    OpenSaveClickListener(OpenTouchListener openTouchListener) {
        this.owner = openTouchListener;
    }

    public void onClick(View v) {
        this.owner.owner.progressDialog.dismiss();
        this.owner.owner.progressDialog = null;
        try {
            // Storage is created lazily on first use and then reused on MainOffice.
            if (MainOffice.instance.storage == null) {
                MainOffice.instance.initStorage(this.owner.owner.context);
            }
            if (!MainOffice.instance.storageAvailable) {
                MainOffice.instance.storageAvailable = true;
            }
            MainOffice.instance.storage.browseSpreadsheets();
            new MessageDispatchThread(this.owner.owner);
            this.owner.owner.autoSaveEnabled = true;
            this.owner.owner.isRecalculating = false;
            // When currentDir is null it is first set to externalStorageDir, so later browsers
            // start there too. The path always ends with "/".
            this.owner.owner.zoomDialog = new FileBrowserDialog(this.owner.owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir).getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new OpenSaveCallback(this));
            this.owner.owner.zoomDialog.show();
        } catch (Throwable th) {
            th.printStackTrace();
            Toast.makeText(this.owner.owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
        }
    }
}
