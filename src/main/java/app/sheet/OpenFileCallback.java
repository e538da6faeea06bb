/*
 * Runs when the file browser opened by OpenTouchListener reports back. It forgets the browser,
 * restores the open button image, sets isPrinting and wakes one thread waiting on the editor's
 * syncLock.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenFileCallback extends TextHandler {
    final OpenTouchListener owner;

    OpenFileCallback(OpenTouchListener openTouchListener) {
        this.owner = openTouchListener;
    }

    @Override
    public void onText(String result) {
        this.owner.owner.zoomDialog = null;
        this.owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        this.owner.owner.isPrinting = true;
        // notify is only legal while holding the lock's monitor; otherwise it throws
        // IllegalMonitorStateException.
        synchronized (this.owner.owner.syncLock) {
            this.owner.owner.syncLock.notify();
        }
    }
}
