/*
 * Receives the text from the PDF save dialog and decides the next step. A blank name gets a
 * warning, and the new-folder marker creates a folder. An existing file opens an overwrite prompt;
 * any other name closes the dialog and starts the export. Null text means the dialog closed
 * without a name.
 */
package app.sheet;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SaveNameHandler extends TextHandler {

        final ExportTouchListener owner;

        SaveNameHandler(ExportTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public void onText(String text) {
            if (text != null) {
                // Blank input only warns, and the dialog stays open.
                if (text.trim().length() == 0) {
                    Toast.makeText(owner.sheet.context, "Please enter a name for this file first", Toast.LENGTH_LONG).show();
                } else if (text.indexOf("%newDir$") != -1) {
                    // The folder name is the text after the first space, trimmed; e.g. "%newDir$
                    // Reports" gives "Reports", and with no space the whole text is used.
                    String dirName = text.substring(text.indexOf(" ") + 1).trim();
                    try {
                        MainOffice.instance.storage.createFolder(dirName);
                    } catch (Throwable t) {
                        Toast.makeText(owner.sheet.context, "An error occured while trying to create the requsested directory", Toast.LENGTH_LONG).show();
                    }
                    System.gc();
                    owner.sheet.isSaving = false;
                } else if (new File(MainOffice.instance.storage.currentDir, text).exists() || new File(MainOffice.instance.storage.currentDir, text + ".pdf").exists()) {
                    // Reached when the name as typed, or with ".pdf" appended, already exists,
                    // matching how ExportThread adds the extension.
                    owner.sheet.progressDialog = new InfoDialog(owner.sheet.context, "File Exist", "OverWrite ?");
                    owner.sheet.progressDialog.addAcceptIcon(owner.sheet.context, new OverwriteConfirmListener2(this, text)).addDismissIcon(owner.sheet.context, new OverwriteCancelListener3(this));
                    // Not cancelable, so the back key cannot close it; its accept and dismiss
                    // listeners do.
                    owner.sheet.progressDialog.setCancelable(false);
                    owner.sheet.progressDialog.show();
                } else {
                    owner.sheet.toolbarDialog.dismiss();
                    owner.sheet.toolbarDialog = null;
                    owner.sheet.showMessage(" Saving ...");
                    owner.startExport(text);
                    owner.sheet.pdfButton.setBackgroundResource(R.raw.pdfexport);
                    System.gc();
                    owner.sheet.isSaving = false;
                }
            } else {
                // Null only drops the dialog reference, restores the button image and clears the
                // busy flag.
                owner.sheet.toolbarDialog = null;
                owner.sheet.pdfButton.setBackgroundResource(R.raw.pdfexport);
                System.gc();
                owner.sheet.isSaving = false;
            }
        }
    }
