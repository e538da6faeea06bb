/*
 * Gives the right-hand button pressed feedback and, when the touch ends or is cancelled, reports
 * Short.MAX_VALUE in place of the radius, with the current type, then starts the animated dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OkTouchListener implements View.OnTouchListener {
    final BlurDialog owner;

    OkTouchListener(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel are consumed; other actions restore the normal background and
        // return false.
        boolean bytypeeatd = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.okButton
                    .setBackgroundResource(R.raw.filehandlercancelon);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.okButton
                    .setBackgroundResource(R.raw.filehandlercancel);
            owner.blurListener.chooseBlur((short) 32767,
                    owner.blurType);
            owner.dismiss();
        } else {
            owner.okButton
                    .setBackgroundResource(R.raw.filehandlercancel);
            bytypeeatd = false;
            System.gc();
        }
        return bytypeeatd;
    }
}
