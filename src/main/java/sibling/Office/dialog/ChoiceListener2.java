/*
 * Click handler that sets BorderDialog's borderChoice to 2 and rebuilds its options, unless the
 * dialog is closing.
 */
package sibling.Office.dialog;

import android.view.View;

class ChoiceListener2 implements android.view.View.OnClickListener {

	final BorderDialog _f;

	ChoiceListener2(BorderDialog f) {
		_f = f;
	}

	public void onClick(final View v) {

		if (!_f.dismissing) {
			_f.borderChoice = 2;
			_f.buildOptions();
		}
	}

}
