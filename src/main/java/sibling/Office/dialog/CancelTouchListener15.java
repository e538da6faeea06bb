/*
 * Drives the cancel button of a ConfirmDialog: pressing swaps in the highlighted image and
 * releasing closes the dialog without reporting the chosen colors.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener15 implements View.OnTouchListener
{
    final ConfirmDialog dialog;

    CancelTouchListener15(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)
        {
            dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancelon);
            return true;
        }
        else if(event.getAction() == android.view.MotionEvent.ACTION_UP)
        {
            // Closing still goes through ConfirmDialog.dismiss, so the listener receives its
            // closing signal.
            dialog.dismiss();
            dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancel);
            return true;
        }

        // Any other action restores the normal image and returns false.
        dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancel);
        System.gc();
        return false;
    }
}
