/*
 * Drives the cancel button of ColorPickerDialog2. Down shows the pressed image. Any release
 * restores it and dismisses without saving, wherever the finger lifts.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener11 implements View.OnTouchListener {
    final ColorPickerDialog2 owner;

    CancelTouchListener11(final ColorPickerDialog2 paramColorPickerDialog2) {
        owner = paramColorPickerDialog2;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (!owner.dismissing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
                owner.dismiss();
                return true;
            }
            // Any other action resets the image and returns false.
            owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
            System.gc();
        }
        return false;
    }
}
