/*
 * Click handler for the pattern dialog that, unless the dialog is already closing, passes the pair
 * 0 and 3 to its callback's onChoose and then dismisses it.
 */
package sibling.Office.dialog;

import android.view.View;

class ActionButton3Listener implements View.OnClickListener {

	final PatternPickerDialog dialog;

	ActionButton3Listener(PatternPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Checking dismissing stops a second tap during the close from sending another choice.
		if (!dialog.dismissing) {
			dialog.callback.onChoose((short)0, (short)3);
			dialog.dismiss();
		}
	}
}
