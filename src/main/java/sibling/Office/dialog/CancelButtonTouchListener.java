/*
 * Drives the cancel button of a FileSaveDialog. Down and up swap the pressed and normal images. A
 * release inside the button's bounds dismisses the dialog.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelButtonTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    CancelButtonTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
                // Bounds run from 0 up to the button's right and bottom values. A release outside
                // them only resets the image.
                if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= owner.cancelButton.getRight() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= owner.cancelButton.getBottom()) {
                    owner.dismiss();
                    System.gc();
                }
            } else {
                // Any other action restores the image and returns false, which ends consumption of
                // the gesture.
                owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
                System.gc();
                b = false;
            }
        }
        return b;
    }
}
