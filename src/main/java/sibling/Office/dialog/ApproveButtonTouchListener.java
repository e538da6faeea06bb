/*
 * Drives the approve button of a FileSaveDialog. Down shows the pressed image and up restores the
 * normal one. A release inside the button's bounds passes the name field's text to the dialog's
 * listener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApproveButtonTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    ApproveButtonTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        // Once the dialog is dismissing, every event is consumed with no effect.
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
                // A release counts only if it lands between 0 and the button's right and bottom
                // values. Otherwise only the image is reset.
                if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= owner.approveButton.getRight() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= owner.approveButton.getBottom()) {
                    owner.listener.onText(owner.nameField.getText().toString());
                    System.gc();
                }
            } else {
                // Any other action, such as cancel, restores the image and returns false, so the
                // gesture is no longer consumed.
                owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
                System.gc();
                b = false;
            }
        }
        return b;
    }
}
