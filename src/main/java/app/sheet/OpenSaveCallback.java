/*
 * Runs when the file browser opened from the save prompt's cancel choice reports back. It does the
 * same as the direct open path: forget the browser, restore the button, set isPrinting and wake
 * one thread waiting on syncLock.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenSaveCallback extends TextHandler {
    final OpenSaveClickListener owner;

    OpenSaveCallback(OpenSaveClickListener openSaveClickListener) {
        this.owner = openSaveClickListener;
    }

    @Override
    public void onText(String result) {
        this.owner.owner.owner.zoomDialog = null;
        this.owner.owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        this.owner.owner.owner.isPrinting = true;
        // The monitor must be held for notify to be legal.
        synchronized (this.owner.owner.owner.syncLock) {
            this.owner.owner.owner.syncLock.notify();
        }
    }
}
