/*
 * Turns the back key into a cancel for the slider dialog: it reports -11 to the callback, starts
 * dismissal and consumes the key, while other keys pass through unhandled.
 */
package valdeDex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SliderKeyListener implements DialogInterface.OnKeyListener
{
    final ValueSliderDialog owner;

    SliderKeyListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    // While the dismiss animation runs every key is consumed.
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = true;
        if (!owner.dismissing)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                owner.callback.onPicked(-11, 0);
                owner.dismiss();
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

}
