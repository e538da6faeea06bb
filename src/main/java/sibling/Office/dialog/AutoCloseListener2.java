/*
 * Copies the "Auto Close drop down menus" check box state into PptView's shared sessionFlag each
 * time the box is toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import valdeDex.PptView;

class AutoCloseListener2 implements CompoundButton.OnCheckedChangeListener {

	final OptionsDialog2 _f;

	AutoCloseListener2(OptionsDialog2 f) {
		_f = f;
	}

	public void onCheckedChanged(CompoundButton arg0, final boolean checked) {
		PptView.instance.sessionFlag = checked;
	}
}
