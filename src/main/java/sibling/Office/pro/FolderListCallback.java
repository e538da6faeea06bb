/*
 * Receives text from the folder browser shown by ShowFolderListRunnable. It drops the view's
 * reference to that browser and sets loaded to true, ignoring the text itself.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

final class FolderListCallback extends TextHandler {

    final ShowFolderListRunnable owner;

    FolderListCallback(ShowFolderListRunnable owner) {
        this.owner = owner;
    }

    public void onText(String text) {
        this.owner.owner.owner.owner.owner.owner.painter = null;
        this.owner.owner.owner.owner.owner.owner.loaded = true;
    }
}
