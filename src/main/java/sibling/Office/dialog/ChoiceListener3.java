/*
 * Click handler that sets BorderDialog's borderChoice to 3 and rebuilds its options, unless the
 * dialog is closing.
 */
package sibling.Office.dialog;

import android.view.View;

class ChoiceListener3 implements android.view.View.OnClickListener {

	final BorderDialog _f;

	ChoiceListener3(BorderDialog f) {
		_f = f;
	}

	public void onClick(final View v) {
		if (!_f.dismissing) {
			_f.borderChoice = 3;
			_f.buildOptions();
		}
	}

}
