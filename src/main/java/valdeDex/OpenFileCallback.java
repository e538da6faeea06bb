/*
 * Text callback for the file browser opened by SaveNoClickListener. It drops the editor's browser
 * dialog, restores the open button image, sets isClosing, and then wakes one thread waiting on the
 * editor's lock.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenFileCallback extends TextHandler {
    final SaveNoClickListener owner;
	OpenFileCallback(SaveNoClickListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void onText(String text) {
        owner.owner.owner.fontDialog = null;
        owner.owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        owner.owner.owner.isClosing = true;
        // notify must be called while holding the lock's monitor; without it,
        // IllegalMonitorStateException is thrown.
        synchronized (owner.owner.owner.lock) {
            owner.owner.owner.lock.notify();
        }
    }
}
