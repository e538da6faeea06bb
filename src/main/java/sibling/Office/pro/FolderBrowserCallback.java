/*
 * Handles the folder browser's reply by dropping the painter reference and setting cancelled,
 * whatever text arrives, null included.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class FolderBrowserCallback extends TextHandler {

    final ShowFolderBrowserRunnable owner;

    FolderBrowserCallback(ShowFolderBrowserRunnable owner) {

        this.owner = owner;

    }

    @Override
    public void onText(String t) {

        owner.owner.owner.owner.owner.painter = null;

        owner.owner.owner.owner.owner.cancelled = true;

    }

}
