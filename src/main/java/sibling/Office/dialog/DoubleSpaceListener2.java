/*
 * Writes the "Double Space inserts Dot" check box state into the slide editor's
 * keyDispatcher.autoCapitalize each time it changes.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import valdeDex.PptView;

class DoubleSpaceListener2 implements CompoundButton.OnCheckedChangeListener {

	final OptionsDialog2 _f;

	DoubleSpaceListener2(OptionsDialog2 f) {
		_f = f;
	}

	public void onCheckedChanged(CompoundButton arg0, final boolean checked) {
		PptView.instance.pageView.keyDispatcher.autoCapitalize = checked;

	}
}
