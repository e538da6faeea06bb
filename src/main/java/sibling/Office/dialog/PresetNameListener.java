/*
 * Receives the name typed for a new page preset; it is reached from the dialog through
 * PresetSelectionListener and PresetsTouchListener, hence the owner.owner.owner chain to
 * PageSettingsDialog. A valid name first pushes the eight parsed field values and four check
 * states to the dialog's callback, then stores the same values under that name in presetStore.
 * Names holding the marker are refused because PresetSelectionListener treats a selected entry
 * containing it as a removal request.
 */
package sibling.Office.dialog;

import android.widget.Toast;

class PresetNameListener extends TextCallback {
	PresetNameListener(PresetSelectionListener o) {
		owner = o;
	}

	final PresetSelectionListener owner;

	@Override
	public void onTextEntered(final String text) {
		// A null text leaves everything unchanged, while an empty string passes both checks and is
		// used as the name.
		if (text != null) {
			if (text.indexOf("#$%") != -1) {
				Toast.makeText(owner.owner.owner.context,
						"Invalid name, please try again.", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
				// All eight fields are parsed before applyValues is entered, so one bad field such
				// as "8,3" or an empty one throws before anything is applied or stored; "8.3"
				// parses to 8.3f.
				owner.owner.owner.callback.applyValues(
						Float.parseFloat(owner.owner.owner.rowEdits[0]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[1]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[2]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[3]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[4]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[5]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[6]
								.getText().toString()),
						Float.parseFloat(owner.owner.owner.rowEdits[7]
								.getText().toString()),
						owner.owner.owner.showMargins.isChecked(),
						owner.owner.owner.showOutline.isChecked(),
						owner.owner.owner.useForNewPara.isChecked(),
						owner.owner.owner.useLastPara.isChecked());
				// PagePreset takes the four check states first and the eight values after them,
				// the opposite order to applyValues, followed by the name.
				owner.owner.owner.presetStore
						.put(text,
								new PagePreset(
										owner.owner.owner.showMargins
												.isChecked(),
										owner.owner.owner.showOutline
												.isChecked(),
										owner.owner.owner.useForNewPara
												.isChecked(),
										owner.owner.owner.useLastPara
												.isChecked(),
										Float.parseFloat(owner.owner.owner.rowEdits[0]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[1]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[2]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[3]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[4]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[5]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[6]
												.getText().toString()),
										Float.parseFloat(owner.owner.owner.rowEdits[7]
												.getText().toString()),
										text), owner.owner.owner.context);
				} catch (NumberFormatException e) {
					Toast.makeText(owner.owner.owner.context,
							"Invalid value, please try again.", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
}
