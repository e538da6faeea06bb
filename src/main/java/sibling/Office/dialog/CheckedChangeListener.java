/*
 * Keeps the count slider and the color swatch usable only while the Enable radio button is
 * checked.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SpellCheckDialog2 owner;
	CheckedChangeListener(SpellCheckDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the enable button is watched: checking Disable unchecks it within the radio group,
		// which arrives here as false.
		if (isChecked) {
			owner.seekBar.setEnabled(true);
			owner.colorSwatch.setEnabled(true);
		} else {
			owner.seekBar.setEnabled(false);
			owner.colorSwatch.setEnabled(false);
		}
	}
}
