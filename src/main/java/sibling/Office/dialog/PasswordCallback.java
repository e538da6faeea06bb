package sibling.Office.dialog;

import sibling.Office.pro.R;

/**
 * Receives the result of the lock password prompt. A null entry means the prompt was cancelled.
 * Any other text is sent to the listener as "%password$" followed directly by it.
 */
class PasswordCallback extends TextCallback {
    final LockTouchListener owner;
    boolean passwordSet = false;

    PasswordCallback(final LockTouchListener paramLockTouchListener) {
        super();
        owner = paramLockTouchListener;
    }

    @Override
    public void onTextEntered(final String s) {
        if (s == null) {
            // A cancel before any password was accepted resets the lock image to unlocked. Once
            // passwordSet is true, a later cancel leaves the image as it is.
            if (!this.passwordSet) {
                owner.owner.lockButton.setBackgroundResource(R.raw.unlock);
            }
            // The stored prompt reference is dropped only on cancel.
            owner.owner.folderAdapter = null;
        } else {
            owner.owner.listener.onText("%password$" + s);
            this.passwordSet = true;
        }
    }
}
