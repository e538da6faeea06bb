/*
 * On click, unless the color picker is closing, creates a GridPopupDialog whose PaletteCallback
 * writes the pick back, and stores it in the picker's callback field. It then shows it at the
 * swatch's screen left, just below its bottom edge.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;

class PaletteClickListener implements View.OnClickListener {
	PaletteClickListener(ColorPickerDialog2 owner) {
		super();
		this.owner = owner;
	}

	final ColorPickerDialog2 owner;

	@Override
	public void onClick(View v) {
		if (owner.dismissing == false) {
			owner.callback = new GridPopupDialog(MainOffice.instance, 0, (byte) 1, null, (int) MainOffice.instance.buttonScale, true, new PaletteCallback(this));
			LinearLayout swatch = owner.colorSwatch;
			int[] loc = new int[2];
			swatch.getLocationOnScreen(loc);//palette popup is shown relative to the button
			// The remaining arguments are eight button scales, one button scale and the swatch
			// width.
			owner.callback.showAt(loc[0], loc[1] + owner.colorSwatch.getHeight(), (int) MainOffice.instance.buttonScale * 8, (int) MainOffice.instance.buttonScale, owner.colorSwatch.getWidth());
		}
	}
}
