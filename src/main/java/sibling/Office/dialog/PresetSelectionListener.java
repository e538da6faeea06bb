/*
 * Handles the entry picked from the presets popup opened by PresetsTouchListener. The popup is
 * closed and its reference dropped, then the text is matched in a fixed order. The add command
 * opens a name prompt handled by PresetNameListener, and the reset command writes fixed defaults.
 * A text containing the marker removes a stored preset, and anything else is looked up as a preset
 * name and copied into the fields and check boxes.
 */
package sibling.Office.dialog;

class PresetSelectionListener extends TextHandler {
	PresetSelectionListener(PresetsTouchListener o) {
		owner = o;
	}

	final PresetsTouchListener owner;

	@Override
	public void onText(final String text) {
		// A null text only drops the popup reference, without calling dismiss.
		if (text == null) {
			owner.owner.paperSizePopup = null;
		} else {
			try {
				// Failures from dismissing the popup are swallowed so the selection is still
				// applied.
				owner.owner.paperSizePopup.dismiss();
			} catch (final Throwable a) {
			}
			owner.owner.paperSizePopup = null;
			if (text.equals("Add setting to pressets")) {
				final InputDialog d = new InputDialog(owner.owner.context,
						"", "Enter a name for this Preset",
						new PresetNameListener(this));
				d.showWithAnimation(350, 200);
			} else if (text.equals("Reset to default")) {
				// Defaults for rowEdits 0 to 7 and the four check boxes.
				owner.owner.rowEdits[0].setText("8.3");
				owner.owner.rowEdits[1].setText("11.7");
				owner.owner.rowEdits[2].setText("1.0");
				owner.owner.rowEdits[3].setText("1.0");
				owner.owner.rowEdits[4].setText("1.0");
				owner.owner.rowEdits[5].setText("1.0");
				owner.owner.rowEdits[6].setText("0.13");
				owner.owner.rowEdits[7].setText("1.0");
				owner.owner.showMargins.setChecked(true);
				owner.owner.showOutline.setChecked(false);
				owner.owner.useForNewPara.setChecked(false);
				owner.owner.useLastPara.setChecked(true);
			} else if (text.indexOf("#$%") != -1) {
				// the three-character marker is stripped before the name goes to the store
				owner.owner.presetStore.remove(text.substring(3, text.length()),
						owner.owner.context);
			} else {
				// This branch needs text to be a key present in presets; each float is shown in
				// its default string form, so 8.3f becomes "8.3".
				final PagePreset t = owner.owner.presetStore.presets.get(text);
				owner.owner.rowEdits[0].setText(t.value0+"");
				owner.owner.rowEdits[1].setText(t.value1+"");
				owner.owner.rowEdits[2].setText(t.value2+"");
				owner.owner.rowEdits[3].setText(t.value3+"");
				owner.owner.rowEdits[4].setText(t.value4+"");
				owner.owner.rowEdits[5].setText(t.value5+"");
				owner.owner.rowEdits[6].setText(t.value6+"");
				owner.owner.rowEdits[7].setText(t.value7+"");
				owner.owner.showMargins.setChecked(t.showMargins);
				owner.owner.showOutline.setChecked(t.showOutline);
				owner.owner.useForNewPara.setChecked(t.useForNewPara);
				owner.owner.useLastPara.setChecked(t.useLastPara);						
			}
		}
	}
}
