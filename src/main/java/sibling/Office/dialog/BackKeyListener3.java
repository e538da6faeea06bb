/*
 * Key listener for the color picker dialog. While the dialog's dismissing flag is set, it consumes
 * every key; otherwise only the back key is acted on.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener3 implements DialogInterface.OnKeyListener {
    final ColorPickerDialog dialog;

    BackKeyListener3(final ColorPickerDialog _dialog) {
        super();
        dialog = _dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dlgInterface, final int keyCode, final KeyEvent event) {
    if (!dialog.dismissing) {
        // KEYCODE_BACK: report -11 and close; other keys pass on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The event's action is not inspected, so a back key-down and a back key-up both
            // qualify here.
            dialog.colorListener.onPicked(-11, 0);
            dialog.dismiss();
            return true;
        }
        return false;
    }
    return true;
}

}
