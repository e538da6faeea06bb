/*
 * Gives the middle button pressed feedback and, when the touch ends or is cancelled, reports
 * Short.MIN_VALUE in place of the radius, with the current type, before the animated dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener implements View.OnTouchListener {
    final BlurDialog owner;

    CancelTouchListener(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays true for down, up and cancel; other actions restore the normal image and return
        // false.
        boolean bytypeeatd = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.cancelButton
                    .setBackgroundResource(R.raw.filehandlermcancelon);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.cancelButton
                    .setBackgroundResource(R.raw.filehandlermcancel);
            owner.blurListener
                    .chooseBlur((short) -32768, owner.blurType);
            owner.dismiss();
        } else {
            owner.cancelButton
                    .setBackgroundResource(R.raw.filehandlermcancel);
            bytypeeatd = false;
            System.gc();
        }
        return bytypeeatd;
    }
}
