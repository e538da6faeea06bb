/*
 * Opens the color grid popup when the dialog's color swatch is clicked. The picked color is routed
 * back through a ColorSelectListener.
 */
package sibling.Office.dialog;

import android.view.View;

import sibling.Office.pro.MainOffice;

class MaxSuggestionsClickListener implements View.OnClickListener {
	final SpellCheckDialog2 owner;
	MaxSuggestionsClickListener(SpellCheckDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new picker and replaces the dialog's previous reference.
		owner.colorPicker = new GridPopupDialog(MainOffice.instance,
				0, (byte) 1, null,
				(int) MainOffice.instance.buttonScale,
				true, new ColorSelectListener(this));
		int[] loc = new int[2];
		owner.colorSwatch.getLocationOnScreen(loc);
		// The swatch is one buttonScale tall, so adding buttonScale to its top places the popup
		// just below it. With a scale of 40, the sizes passed are 320, 40 and 80.
		owner.colorPicker.showAt(loc[0], loc[1] + (int) MainOffice.instance.buttonScale, ((int) MainOffice.instance.buttonScale) * 8,
				(int) MainOffice.instance.buttonScale, ((int) MainOffice.instance.buttonScale) * 2);

	}
}
