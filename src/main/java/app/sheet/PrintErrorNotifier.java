/*
 * Reports a failed print preparation. PrintThread posts this to the editor view, where it shows a
 * long toast and dismisses and clears the progress message, ignoring any failure while dismissing.
 */
package app.sheet;

import android.widget.Toast;

class PrintErrorNotifier implements Runnable {

        final PrintThread printer;

        PrintErrorNotifier(PrintThread printer) {
            this.printer = printer;
        }

        @Override
        public void run() {
            Toast.makeText(printer.printer.sheet.context, "An error occured while trying to print the Workbook, please try again or contact support. (Error 778)", Toast.LENGTH_LONG).show();
            if (printer.printer.sheet.messageDialog != null) {
                try {
                    printer.printer.sheet.messageDialog.dismiss();
                } catch (Throwable th) {
                }
            }
            printer.printer.sheet.messageDialog = null;
        }
    }
