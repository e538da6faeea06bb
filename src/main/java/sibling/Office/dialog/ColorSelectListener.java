/*
 * Receives a pick from the color grid opened by the swatch click listener, and applies the picked
 * color to the dialog's swatch and its stored color value.
 */
package sibling.Office.dialog;

import android.view.View;

class ColorSelectListener extends ColorCallback {
	final MaxSuggestionsClickListener listener;
	ColorSelectListener(MaxSuggestionsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPicked(int which, int color) {
		// A which value of -11 leaves the current color untouched.
		if (which!= -11) {
			View colorSwatch = listener.owner.colorSwatch;
			listener.owner.colorValue = color;
			colorSwatch.setBackgroundColor(color);
			listener.owner.colorSwatch.invalidate();
		}
	}
}
