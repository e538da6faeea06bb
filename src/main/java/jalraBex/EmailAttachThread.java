/*
 * Runs in the background to prepare an email attachment: it picks the name of the file to attach,
 * closes any progress dialog, releases saveLocked and opens the system chooser with a SEND intent
 * for that file. The name comes from the editor's tempFile, else from docInfo[2] plus "xls", else
 * it is "Untitled.xls". The resulting File is stored in editor.workFile, and the intent's stream
 * extra is built from it.
 */
package jalraBex;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import sibling.Office.pro.MainOffice;

class EmailAttachThread extends Thread {
    final EmailAttachTouchListener emailWidget;

    EmailAttachThread(EmailAttachTouchListener paramListener) {this.emailWidget = paramListener;}

    @Override
    public void run() {
        // The aotemp directory under externalStorageDir is created if it is missing.
        if (!new File(MainOffice.instance.storage.externalStorageDir, "/aotemp/").isDirectory()) new File(MainOffice.instance.storage.externalStorageDir, "/aotemp/").mkdir();
        try {
            String fileName;
            if (this.emailWidget.editor.tempFile != null) {
                // A trailing 'x' is dropped from the current file's name
                if (this.emailWidget.editor.tempFile.getName().charAt(-1 + this.emailWidget.editor.tempFile.getName().length()) == 'x')
                    fileName = this.emailWidget.editor.tempFile.getName().substring(0, -1 + this.emailWidget.editor.tempFile.getName().length());
                else fileName = this.emailWidget.editor.tempFile.getName();
            } else if ((this.emailWidget.editor.docInfo != null) && (this.emailWidget.editor.docInfo[2] != null) && (this.emailWidget.editor.docInfo[2].length() > 0)) {
                // The text is appended as it is, with no dot inserted before "xls".
                fileName = this.emailWidget.editor.docInfo[2] + "xls";
            } else {
                fileName = "Untitled.xls";
            }
            // The attachment file is placed directly in externalStorageDir, not in aotemp.
            this.emailWidget.editor.workFile = new File(MainOffice.instance.storage.externalStorageDir, fileName);
        } catch (Throwable localThrowable1) {
            localThrowable1.printStackTrace();
            // The error toast is posted to run on the UI thread; execution then carries on, and
            // the intent is sent with whatever workFile held before.
            this.emailWidget.editor.post(new SaveErrorRunnable(this));
        }
        if (this.emailWidget.editor.progressDialog != null) {
            try {
                this.emailWidget.editor.progressDialog.dismiss();
                this.emailWidget.editor.progressDialog = null;
            } catch (Throwable localThrowable2) {
            }
        }
        // saveLocked is released whether or not the naming step failed.
        this.emailWidget.editor.saveLocked = false;
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(this.emailWidget.editor.workFile));
        localIntent.setType("message/rfc822");
        // Intent.createChooser lets the user choose which app receives the message/rfc822 intent.
        this.emailWidget.editor.context.startActivity(Intent.createChooser(localIntent, " Attach to Message "));
    }
}
