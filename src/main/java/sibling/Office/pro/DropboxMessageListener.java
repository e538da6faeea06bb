/*
 * Ignores every message. DropboxTouchListener hands it to a DropboxBrowser only when no "dp.pref"
 * file exists yet.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextCallback;

final class DropboxMessageListener extends TextCallback {

    final DropboxTouchListener owner;

    DropboxMessageListener(DropboxTouchListener owner) {
        this.owner = owner;
    }

    public void onTextEntered(String message) {
    }
}
