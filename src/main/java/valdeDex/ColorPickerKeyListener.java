/*
 * Treats the back key as a cancel for the colour picker: it reports -11 to the callback, starts
 * dismissal and consumes the key. Other keys, and every key once dismissing, pass through.
 */
package valdeDex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ColorPickerKeyListener implements DialogInterface.OnKeyListener
{
    final ColorPickerDialog owner;

    ColorPickerKeyListener(ColorPickerDialog owner)
    {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (!owner.dismissing)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                owner.callback.onPicked(-11, 0);
                owner.dismiss();
                result = true;
            }
        }
        return result;
    }

}
