/*
 * Writes the auto-capitalization check box straight into the slide editor's
 * keyDispatcher.autoCorrect flag whenever the box is toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import valdeDex.PptView;

class AutoCapListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog2 _f;

	AutoCapListener(OptionsDialog2 f) {
		_f = f;
	}

	public void onCheckedChanged(CompoundButton arg0, final boolean checked) {
		PptView.instance.pageView.keyDispatcher.autoCorrect = checked;
	}

}
