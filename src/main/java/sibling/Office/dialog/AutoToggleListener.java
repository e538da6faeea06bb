/*
 * Copies the "Auto toggle keyboard" check box state into PptView's autoSave flag each time the box
 * is toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import valdeDex.PptView;

class AutoToggleListener implements CompoundButton.OnCheckedChangeListener {

	final OptionsDialog2 _f;

	AutoToggleListener(OptionsDialog2 f) {
		_f = f;
	}

	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		PptView.instance.autoSave = isChecked;
	}

}
