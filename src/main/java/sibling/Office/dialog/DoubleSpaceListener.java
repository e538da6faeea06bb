/*
 * Copies the "Double Space inserts Dot" check box state into the key dispatcher's autoPeriod flag,
 * which is the same field the dialog reads to seed the box.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import jalraBex.PaintView2;

class DoubleSpaceListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog dialog;

	DoubleSpaceListener(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		PaintView2.instance.dialogHost.keyDispatcher.autoPeriod = isChecked;
	}
}
