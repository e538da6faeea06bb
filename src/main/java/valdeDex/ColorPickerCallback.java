/*
 * Routes results from the nested colour popup. The -11 id closes and forgets that popup, and any
 * other id goes unchanged to the picker dialog's own callback.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class ColorPickerCallback extends ColorCallback
{
    final ColorItemClickListener owner;

    ColorPickerCallback(ColorItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPicked(int aID, int argb)
    {
        if (aID == -11)
        {
            try
            {
                owner.owner.popup.dismiss();
            }
            catch (Throwable ignored)
            {
            }
            owner.owner.popup = null;
        }
        else
        {
            owner.owner.callback.onPicked(aID, argb);
        }
    }

}
