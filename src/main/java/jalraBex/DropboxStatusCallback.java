/*
 * Serves as the text callback handed to the DropboxBrowser built when no stored Dropbox
 * preferences exist; onTextEntered ignores every entry.
 */
package jalraBex;

import sibling.Office.dialog.TextCallback;

class DropboxStatusCallback extends TextCallback {
    final DropboxTouchListener dropboxTouchListener;

    DropboxStatusCallback(DropboxTouchListener paramListener) {this.dropboxTouchListener = paramListener;}

    @Override
    public void onTextEntered(String paramString) {
    }
}
