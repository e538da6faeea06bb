/*
 * Gives an info dialog button a pressed and a released background, and runs its click listener on
 * release unless the dialog is already dismissed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class DialogButtonTouchListener implements View.OnTouchListener {

    final InfoDialog dialog;
    private final View.OnClickListener listener;

    DialogButtonTouchListener(InfoDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Down and up events are consumed; every other action returns false and restores the
        // released background.
        boolean abort = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.raw.filehandlercancelon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release after the dialog is dismissed neither runs the listener nor resets the
            // background.
            if (!dialog.dismissed) {
                listener.onClick(v);
                v.setBackgroundResource(R.raw.filehandlercancel);
                System.gc();
            }
        } else {
            abort = false;
            v.setBackgroundResource(R.raw.filehandlercancel);
            System.gc();
        }
        return abort;
    }
}
