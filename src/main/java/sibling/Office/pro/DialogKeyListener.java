/*
 * Handles keys for the slider dialog: back reports the cancel code -11 and dismisses, and other
 * keys pass through.
 */
package sibling.Office.pro;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final SliderDialog dialog;

    DialogKeyListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        // While the exit animation runs, every key is consumed, so none reaches the window.
        if (!this.dialog.dismissing) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.dialog.resultListener.onPicked(-11, 0);
                this.dialog.dismiss();
            } else return false;
        }
        return true;
    }
}
