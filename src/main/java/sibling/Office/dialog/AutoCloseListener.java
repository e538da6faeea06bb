/*
 * Listens to the "Auto Close drop down menus" box. The dialog constructor seeds that box from the
 * same soundOn field, so the box and the field start in step.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import jalraBex.PaintView2;

/**
 * The auto-close box toggles PaintView2.instance.soundOn directly, without saving.
 */
class AutoCloseListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog dialog;

	AutoCloseListener(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {

		PaintView2.instance.soundOn = isChecked;
	}
}
