/*
 * Accept button of the overwrite prompt. It closes the prompt and the save dialog, shows the
 * saving message, and starts the export under the same name that matched an existing file.
 */
package app.sheet;

import android.view.View;

import sibling.Office.pro.R;

class OverwriteConfirmListener2 implements View.OnClickListener {
        final SaveNameHandler handler;
        private final String fileName;

    OverwriteConfirmListener2(SaveNameHandler handler, String fileName) {
        this.handler = handler;
        this.fileName = fileName;
    }

        @Override
        public void onClick(View v) {
            handler.owner.sheet.progressDialog.dismiss();
            handler.owner.sheet.progressDialog = null;
            handler.owner.sheet.toolbarDialog.dismiss();
            handler.owner.sheet.toolbarDialog = null;
            handler.owner.sheet.showMessage(" Saving ...");
            // The export runs on its own thread, so the button image and isSaving are reset right
            // after it starts.
            handler.owner.startExport(fileName);
            handler.owner.sheet.pdfButton.setBackgroundResource(R.raw.pdfexport);
            System.gc();
            handler.owner.sheet.isSaving = false;
        }
}
