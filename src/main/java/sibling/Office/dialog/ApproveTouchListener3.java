/*
 * Drives the approve button of ColorPickerDialog2. A release saves the dialog's highlightColor as
 * the background preference and then dismisses. There is no check of where the finger lifts.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ApproveTouchListener3 implements View.OnTouchListener {
    final ColorPickerDialog2 owner;

    ApproveTouchListener3(final ColorPickerDialog2 paramColorPickerDialog2) {
        owner = paramColorPickerDialog2;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A failure while saving is printed and ignored, so the dialog still dismisses
                // below.
                try {
                    owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
                    MainOffice.instance.saveBackgroundPreference(true, owner.highlightColor);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                owner.dismiss();
                return true;
            }
            // Any other action resets the image and falls through to return false.
            owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
            System.gc();
        }
        return false;
    }
}
