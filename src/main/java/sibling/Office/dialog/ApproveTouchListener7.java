/*
 * Drives the approve button of a ConfirmDialog: pressing swaps in the highlighted image, and
 * releasing hands the dialog's current foreground and background colors to its listener, then
 * closes the dialog.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApproveTouchListener7 implements View.OnTouchListener
{
    final ConfirmDialog dialog;

    ApproveTouchListener7(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true consumes the event, so the button's own touch handling does not run for
        // it.
        if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)
        {
            dialog.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
            return true;
        }
        else if(event.getAction() == android.view.MotionEvent.ACTION_UP)
        {
            // The listener gets the chosen colors first; dismiss then sends it the closing signal.
            dialog.listener.onColorsChosen(dialog.foreColor, dialog.backColor);
            dialog.dismiss();
            dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
            return true;
        }

        // Any other action restores the normal image and returns false.
        dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
        System.gc();
        return false;
    }
}
