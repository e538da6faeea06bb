/*
 * Drives the cancel handle of a BorderPickerDialog: touching down shows the pressed image, lifting
 * reports (-1, -1) to the dialog's callback and closes the dialog, and other motions restore the
 * normal image.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener implements android.view.View.OnTouchListener
{
	final BorderPickerDialog dialog;

    CancelTouchListener(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag = false;
        if(!dialog.dismissing)
        { // 没有取消

            if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
            {
                dialog.cancelHandle.setBackgroundResource(R.raw.filehandlermcancelon);
                // Returning true on the down event lets the matching up event reach this listener.
                flag = true;
            }
            else if(motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                dialog.cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
                dialog.callback.onChoose((short)-1, (short)-1);
                dialog.dismiss();
                flag = true;
            }
            else
            {
                // Moves and cancels land here: the pressed image is dropped and false is returned,
                // so the gesture is not claimed.
                dialog.cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
                System.gc();
            }
        }
        return flag;
    }
}
