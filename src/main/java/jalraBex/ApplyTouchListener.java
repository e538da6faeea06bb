/*
 * Gives the apply button pressed feedback and, when the touch ends, reports the dialog's current
 * radius and blur type to its listener before starting the animated dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApplyTouchListener implements View.OnTouchListener {
    final BlurDialog owner;

    ApplyTouchListener(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays true for down, up and cancel so the view keeps getting the gesture; any other
        // action, such as a move, returns false.
        boolean bytypeeatd = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.applyButton
                    .setBackgroundResource(R.raw.filehandleraprrovedon);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.applyButton
                    .setBackgroundResource(R.raw.filehandleraprroved);
            // Runs for ACTION_CANCEL as well as ACTION_UP, so an interrupted press also commits
            // the choice.
            owner.blurListener.chooseBlur(owner.blurRadius, owner.blurType);
            owner.dismiss();
        } else {
            owner.applyButton
                    .setBackgroundResource(R.raw.filehandleraprroved);
            bytypeeatd = false;
            System.gc();
        }
        return bytypeeatd;
    }
}
