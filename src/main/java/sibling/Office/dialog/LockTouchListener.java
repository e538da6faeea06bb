/*
 * Drives the lock button of a FileSaveDialog, which toggles the dialog's locked flag. Down shows
 * the pressed image for the current state. A release inside the bounds flips locked. Locking opens
 * an InputDialog for a password, answered by PasswordCallback; unlocking sends "%unPassword$ "
 * plus the name field's text to the listener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class LockTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    LockTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (owner.locked) {
                    owner.lockButton.setBackgroundResource(R.raw.lockon);
                } else {
                    owner.lockButton.setBackgroundResource(R.raw.unlockon);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Inside the bounds the image is first set to the state being entered, and then
                // the flag flips below.
                if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= owner.lockButton.getRight() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= owner.lockButton.getBottom()) {
                    if (owner.locked) {
                        owner.lockButton.setBackgroundResource(R.raw.unlock);
                    } else {
                        owner.lockButton.setBackgroundResource(R.raw.lock);
                    }
                    owner.locked = !owner.locked;
                    if (owner.locked) {
                        // The prompt is stored in folderAdapter. PasswordCallback clears that
                        // field when the entry comes back as null.
                        owner.folderAdapter = new InputDialog(MainOffice.instance, "", "Enter a password : ", new PasswordCallback(this));
                        // Sized at 1.19 times the screen dpi on each axis, about 1.19 inches
                        // square.
                        owner.folderAdapter.showWithAnimation((int) (MainOffice.instance.resources.getDisplayMetrics().xdpi * 1.19f), (int) (MainOffice.instance.resources.getDisplayMetrics().ydpi * 1.19f));
                    } else {
                        // trim drops the trailing space when the name field is empty, which leaves
                        // just "%unPassword$". It also strips whitespace from the end of the name.
                        owner.listener.onText(("%unPassword$ " + owner.nameField.getText().toString()).trim());
                    }
                    System.gc();
                } else if (owner.locked) {
                    // A release outside the bounds only restores the image for the unchanged
                    // state.
                    owner.lockButton.setBackgroundResource(R.raw.lock);
                } else {
                    owner.lockButton.setBackgroundResource(R.raw.unlock);
                }
            } else {
                // Any other action restores the image for the current state and returns false.
                if (owner.locked) {
                    owner.lockButton.setBackgroundResource(R.raw.lock);
                } else {
                    owner.lockButton.setBackgroundResource(R.raw.unlock);
                }
                System.gc();
                b = false;
            }
        }
        return b;
    }
}
