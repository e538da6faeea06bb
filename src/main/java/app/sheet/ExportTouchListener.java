/*
 * Handles touches on the PDF export button. A press shows the pressed image. A release opens a
 * file save dialog in the current or external storage directory. The chosen name reaches
 * SaveNameHandler, which calls startExport, either directly or through OverwriteConfirmListener2
 * after an overwrite prompt.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ExportTouchListener implements View.OnTouchListener {

    final ExcelEditorView sheet;

    ExportTouchListener(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

    /**
     * Called with the settled file name; the export runs on its own thread, so this returns at
     * once.
     */
    final void startExport(String fileName) {
        new ExportThread(this, fileName).start();
        System.gc();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to
        // this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.pdfButton.setBackgroundResource(R.raw.pdfexporton);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Storage is set up lazily on first use, and the available flag is forced on
                // before browsing.
                if (MainOffice.instance.storage == null) {
                    MainOffice.instance.initStorage(sheet.context);
                }
                if (!MainOffice.instance.storageAvailable) {
                    MainOffice.instance.storageAvailable = true;
                }
                sheet.autoSaveEnabled = true;
                sheet.isRecalculating = true;
                MainOffice.instance.storage.selectedDir = null;
                MainOffice.instance.storage.browseSpreadsheets();
                new MessageDispatchThread(sheet);
                // The dialog starts in currentDir, or in the external storage directory when none
                // is set, with a trailing slash added to the path.
                sheet.toolbarDialog = new FileSaveDialog(sheet.context, MainOffice.instance.storage,
                        (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", (byte) 3, (byte) 3, false, new SaveNameHandler(this));
                sheet.toolbarDialog.show();
            } catch (Throwable e) {
                // Any failure while preparing storage or the dialog lands here with the mount
                // message. The button image is left as is; SaveNameHandler restores it later.
                Toast.makeText(sheet.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
            }
            System.gc();
            sheet.isSaving = false;
            return true;
        } else {
            // Other actions, such as a cancel, restore the normal image and return false.
            sheet.pdfButton.setBackgroundResource(R.raw.pdfexport);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
    }
}
