/*
 * Receives messages from the DropboxBrowser and turns them into changes on the DocumentView.
 * Messages ending in '%' are status notices: "Folder" retitles whichever browsing dialog is open
 * with the current path, "LoaDinG" shows a loading message, and "ErroR" closes the progress dialog
 * and posts an error toast. Any other message is a file name. In pick mode that name goes to the
 * exporter dialog; otherwise the file is loaded from the app's files directory into host and the
 * view is laid out again.
 */
package sibling.Office.pro;

import java.io.File;

import util.FileUtils;
import doc.export.DocumentLoader;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;

final class DropboxFileCallback extends TextCallback {

    final DropboxMenuListener owner;

    DropboxFileCallback(DropboxMenuListener owner) {
        this.owner = owner;
    }

    public void onTextEntered(String message) {
        // Only null is screened here. An empty string reaches charAt(-1) below and throws.
        if (message == null)
            return;
        // messages ending in '%' are status notifications, anything else is a downloaded file name
        if (message.charAt(message.length() - 1) == '%') {
            if (message.indexOf("Folder") > -1) {
                // The exporter dialog takes the title when it is on screen, otherwise the folder
                // browser does. The title is the current path plus "/", so a path "/Docs" gives
                // "/Docs/".
                if (this.owner.owner.owner.exporter != null
                        && this.owner.owner.owner.exporter.isShowing()) {
                    this.owner.owner.owner.exporter
                            .setTitle((new StringBuilder())
                                    .append(this.owner.owner.owner.documentModel.currentPath)
                                    .append("/").toString());
                } else if (this.owner.owner.owner.painter != null) {
                    this.owner.owner.owner.painter
                            .setTitle((new StringBuilder())
                                    .append(this.owner.owner.owner.documentModel.currentPath)
                                    .append("/").toString());
                }
            } else if (message.indexOf("LoaDinG") > -1) {
                // The loading notice names the static DropboxBrowser.lastFileName, which is shared
                // with DropboxMenuListener, not text taken from the message.
                this.owner.owner.owner.showMessage("Loading " + DropboxBrowser.lastFileName);
            } else if (message.indexOf("ErroR") > -1) {
                if (this.owner.owner.owner.dialog != null)
                    try {
                        this.owner.owner.owner.dialog.dismiss();
                    } catch (Throwable t) {
                    }
                this.owner.owner.owner.dialog = null;
                this.owner.owner.owner.post(new DropboxErrorToast2(this));
            }
        } else if (this.owner.owner.owner.documentModel.pickMode) {
            if (this.owner.owner.owner.exporter != null)
                this.owner.owner.owner.exporter.setFileName(DropboxBrowser.lastFileName);
        } else {
            // The folder browser is closed and forgotten before loading, ignoring any failure to
            // dismiss it.
            if (this.owner.owner.owner.painter != null) {
                try {
                    this.owner.owner.owner.painter.dismiss();
                } catch (Throwable t1) {
                }
                this.owner.owner.owner.painter = null;
            }
            try {
                MainOffice.instance.active = true;
                // The message is resolved in the internal files dir. A password-protected file triggers a
                // later relayout (the password prompt) and closes the dialog without loading.
                MainOffice.instance.storage.previousDir = new File(this.owner.owner.owner.context.getFilesDir(), message);
                if (FileUtils.isPasswordProtected(MainOffice.instance.storage.previousDir)) {
                    this.owner.owner.owner.refreshLayoutLater();
                    this.owner.owner.owner.dialog.dismiss();
                    this.owner.owner.owner.dialog = null;
                    return;
                }
                // The loader reads the file, and only its reader is kept as host. The loader
                // reference is dropped before relayout redraws the view.
                this.owner.owner.owner.renderer = new DocumentLoader(new File(this.owner.owner.owner.context.getFilesDir(), message),this.owner.owner.owner.context);
                this.owner.owner.owner.host = this.owner.owner.owner.renderer.getReader();
                this.owner.owner.owner.renderer = null;
                this.owner.owner.owner.relayout();
            } catch (Throwable t2) {
                // A load failure posts a toast, then deletes the local sourceFile, if any, and
                // clears it.
                this.owner.owner.owner.post(new FileLoadErrorToast(this));
                if (this.owner.owner.owner.sourceFile != null)
                    this.owner.owner.owner.sourceFile.delete();
                this.owner.owner.owner.sourceFile = null;
            }
            // After a load attempt the progress dialog is closed. When sourceFile is already null,
            // the delete throws after the dismiss has run; that throw is caught, and the dialog
            // field is still cleared.
            if (this.owner.owner.owner.dialog != null) {
                try {
                    this.owner.owner.owner.dialog.dismiss();
                    this.owner.owner.owner.sourceFile.delete();
                    this.owner.owner.owner.sourceFile = null;
                } catch (Throwable t3) {
                }
                this.owner.owner.owner.dialog = null;
            }

        }
    }
}
