/*
 * Keeps PageSettingsDialog's showOutline box usable only while the box this listener is attached
 * to is checked; unchecking makes showOutline both unclickable and disabled without changing its
 * own checked state.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

class EnableCheckListener implements CompoundButton.OnCheckedChangeListener {
	EnableCheckListener(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			owner.showOutline.setClickable(true);
			owner.showOutline.setEnabled(true);
		} else {
			owner.showOutline.setClickable(false);
			owner.showOutline.setEnabled(false);
		}
	}
}
