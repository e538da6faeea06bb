/*
 * Takes a color picked in the palette popup and stores it as the picker's highlight color and
 * swatch background. Position -11 is ignored.
 */
package sibling.Office.dialog;

import android.widget.LinearLayout;

class PaletteCallback extends ColorCallback {
	PaletteCallback(PaletteClickListener owner) {
		super();
		this.owner = owner;
	}

	final PaletteClickListener owner;

	@Override
	public void onPicked(int colorPos, int color) {
		if (colorPos != -11) {
			LinearLayout swatch = owner.owner.colorSwatch;
			owner.owner.highlightColor = color;
			swatch.setBackgroundColor(color);
		}
	}
}
