/*
 * Drives the new-folder button of a FileSaveDialog. Down shows the pressed image. A release inside
 * the bounds, with a non-blank name field, sends "%newDir$ " plus that name to the listener and
 * then clears the field.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class NewDirTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    NewDirTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.newDirButton.setBackgroundResource(R.raw.newdiron);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                owner.newDirButton.setBackgroundResource(R.raw.newdir);
                // A name that is empty or only whitespace is ignored, so no command is sent and
                // the field is kept.
                if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= owner.newDirButton.getRight() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= owner.newDirButton.getBottom() && owner.nameField.getText().toString().trim().length() != 0) {
                    // trim acts only on the ends of the whole string, so the inner space is kept.
                    // For " a b " the command is "%newDir$  a b".
                    owner.listener.onText(("%newDir$ " + owner.nameField.getText().toString()).trim());
                    owner.nameField.setText("");
                    System.gc();
                }
            } else {
                // Any other action restores the image and returns false.
                owner.newDirButton.setBackgroundResource(R.raw.newdir);
                System.gc();
                b = false;
            }
        }
        return b;
    }
}
