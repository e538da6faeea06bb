/*
 * Reports a failed PDF export. ExportThread posts this to the editor view, so the long toast and
 * the dismissal of the sheet's progress message run on that view's thread, not on the worker.
 */
package app.sheet;

import android.widget.Toast;

class ExportErrorNotifier implements Runnable {

        final ExportThread exporter;

        ExportErrorNotifier(ExportThread exporter) {
            this.exporter = exporter;
        }

        @Override
        public void run() {
            Toast.makeText(exporter.exporter.sheet.context, "An error occured while trying to export the Workbook to PDF, please try again or contact support. (Error 7718)", Toast.LENGTH_LONG).show();
            // A failure while dismissing is ignored, so the field below is still cleared.
            if (exporter.exporter.sheet.messageDialog != null) {
                try {
                    exporter.exporter.sheet.messageDialog.dismiss();
                } catch (Throwable th) {
                }
            }
            exporter.exporter.sheet.messageDialog = null;
        }
    }
