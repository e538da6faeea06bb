/*
 * Runs off the UI thread to export the current document to a .docx file in an "aotemp" folder on
 * external storage, then opens a send chooser with that file attached. It reads and writes many
 * fields of the DocumentView it reaches through its listener owner: file, sourceFile, fontNames,
 * selection, dialog and attaching. The output name comes from the source file when there is one,
 * otherwise from fontNames[2] or "Untitled". Export failures are reported by posting
 * PrepareErrorToast to the view, and the code after the try still runs in either case.
 */
package sibling.Office.pro;

import android.content.Intent;
import android.net.Uri;

import doc.export.DocumentExporter;

import java.io.File;

final class AttachmentPrepareThread extends Thread{

    final AttachTouchListener owner;

    AttachmentPrepareThread(AttachTouchListener owner){
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.pageView.clearSpeechSpans();
        try {
            // Removes the previous attachment file, if any. Any failure is swallowed, including
            // the one thrown when file is still null.
            this.owner.owner.file.delete();
        } catch (Throwable e) {
        }
        try {
            // Creates the temporary folder when it is missing. mkdir creates only the last level,
            // so the external storage directory itself must already exist.
            if (!new File(MainOffice.instance.storage.externalStorageDir, "/aotemp/")
                    .isDirectory()) {
                (new File(MainOffice.instance.storage.externalStorageDir,
                        "/aotemp/")).mkdir();
            }
            if (this.owner.owner.sourceFile == null) {
                try {
                    // Fills fontNames lazily from the host's document properties, falling back to
                    // seven empty entries. Null entries become "" so that the trim below does not
                    // meet a null entry.
                    if (this.owner.owner.fontNames == null) {
                        if (this.owner.owner.host != null) {
                            this.owner.owner.fontNames = this.owner.owner.host
                                    .getDocumentProp();
                        }
                        if (this.owner.owner.fontNames == null) {
                            this.owner.owner.fontNames = new String[7];
                        }
                        for (int i2 = 0; i2 < this.owner.owner.fontNames.length; i2++) {
                            if (this.owner.owner.fontNames[i2] == null) {
                                this.owner.owner.fontNames[i2] = "";
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                // Entry 2, trimmed, names the output file. For example, "Report " gives
                // "/aotemp/Report.docx", while a blank entry gives Untitled.docx.
                if (this.owner.owner.fontNames[2].trim().length() != 0) {
                    this.owner.owner.file = new File(
                            MainOffice.instance.storage.externalStorageDir,
                            "/aotemp/"
                                    + this.owner.owner.fontNames[2]
                                    .trim() + ".docx");
                } else {
                    this.owner.owner.file = new File(
                            MainOffice.instance.storage.externalStorageDir,
                            "/aotemp/Untitled.docx");
                }
            } else {
                String fn = this.owner.owner.sourceFile.getName();
                // A name ending in ".docx" is kept. Otherwise the text before the first ".doc"
                // gets ".docx", so "notes.doc" becomes "notes.docx". A name without ".doc" keeps
                // its whole text before ".docx".
                if (fn.indexOf(".docx") == fn.length() - 5) {
                    this.owner.owner.file = new File(
                            MainOffice.instance.storage.externalStorageDir,
                            "/aotemp/"
                                    + this.owner.owner.sourceFile
                                    .getName());
                } else {
                    this.owner.owner.file = new File(
                            MainOffice.instance.storage.externalStorageDir,
                            "/aotemp/"
                                    + fn.substring(
                                            0,
                                            fn.indexOf(".doc") < 0 ? fn.length()
                                                    : fn.indexOf(".doc"))
                                    + ".docx");
                }
            }
            // The exporter is built from the static DocumentView.instance, not from the owner, and
            // is given the document title. export must run before saveTo writes the .docx file.
            this.owner.owner.selection = new DocumentExporter(DocumentView.instance,true,this.owner.owner.documentTitle);
            this.owner.owner.selection.export();
            this.owner.owner.selection.saveTo(this.owner.owner.file);
        } catch (Throwable e) {
            this.owner.owner.post(new PrepareErrorToast(this));
        }

        // Closes and clears the exporter whether or not the export succeeded, then dismisses the
        // progress dialog, ignoring any failure while doing so.
        if (this.owner.owner.selection != null) {
            this.owner.owner.selection.close();
        }
        this.owner.owner.selection = null;
        if (this.owner.owner.dialog != null) {
            try {
                this.owner.owner.dialog.dismiss();
                this.owner.owner.dialog = null;
            } catch (Throwable e) {
            }
        }
        // attaching is reset before the chooser opens, even when the export failed.
        this.owner.owner.attaching = false;
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(this.owner.owner.file));
        i.setType("message/rfc822");
        this.owner.owner.context.startActivity(Intent.createChooser(i,
                " Attach to Message "));

    }
}
