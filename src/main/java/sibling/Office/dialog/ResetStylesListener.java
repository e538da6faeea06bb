/*
 * Stores the "Reset Styles in new paragraph" check box in keyDispatcher.alignment, as byte 1 when
 * checked and 0 when not.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import valdeDex.PptView;

class ResetStylesListener implements CompoundButton.OnCheckedChangeListener {

	final OptionsDialog2 _f;

	ResetStylesListener(OptionsDialog2 f) {
		_f = f;
	}

	public void onCheckedChanged(final CompoundButton b, final boolean checked) {
		PptView.instance.pageView.keyDispatcher.alignment = checked ? (byte) 1 : 0;
	}
}
