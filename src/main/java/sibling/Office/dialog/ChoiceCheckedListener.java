/*
 * Passes the label of the radio button that becomes checked to the dialog's SelectionListener;
 * unchecked events are ignored.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

class ChoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SingleChoiceDialog dialog;
	
	ChoiceCheckedListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}

	public void onCheckedChanged(CompoundButton button, boolean check) {
		if (check) {
			dialog.callback.onChoiceSelected(button.getText().toString());
		}
	}
}
