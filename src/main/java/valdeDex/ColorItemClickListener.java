/*
 * Handles taps on palette rows. The last row opens a further colour picker popup at the grid's
 * screen position. Any other row reports its position and colour to the dialog's callback and
 * redraws the grid.
 */
package valdeDex;

import android.view.View;
import android.widget.AdapterView;


import sibling.Office.pro.MainOffice;

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
    final ColorPickerDialog owner;
    ColorItemClickListener(ColorPickerDialog owner)
    {
        this.owner = owner;
    }

    public void onItemClick(AdapterView aView, View v, int index, long ident)
    {
        if (index == owner.adapter.getCount() - 1)
        {
            // The popup's results come back through ColorPickerCallback, which can close it and
            // clear owner.popup.
            owner.popup = new sibling.Office.dialog.ColorPickerDialog(MainOffice.instance, (int)MainOffice.instance.buttonScale, new ColorPickerCallback(ColorItemClickListener.this));
            int[] xy = new int[2];
            owner.gridView.getLocationOnScreen(xy);
            owner.popup.showAt(xy[0],xy[1], 0, (int) (5f * MainOffice.instance.buttonScale), (int) MainOffice.instance.buttonScale);
        }
        else
        {
            owner.callback.onPicked((int) ident, (Integer) owner.adapter.getItem((int) ident));
            owner.gridView.invalidate();
        }

    }

}
