/*
 * Handles each string picked in the style presets dialog: the add entry asks for a preset name,
 * the clear entry resets styling, a string containing the removal marker deletes a preset, and any
 * other string is looked up as a preset name and applied. With a selection active, styles go to
 * the selected text through applyStyle and the Sel setters; otherwise applyCommand and the plain
 * setters are used. Each attribute is set explicitly either way, and setbut, setColBut, setfs and
 * setfont get the same values.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.widget.Toast;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextHandler;

class PresetActionListener extends TextHandler {
	final DocumentView owner;

	PresetActionListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String text) {

		// A null choice only forgets the dialog reference.
		if (text == null) {
			owner.presetsDialog = null;
		} else if (text.equals("Add Style To Pressets")) {
			// Presets are not added during a selection; otherwise a name dialog opens with
			// PresetNameCallback, which saves the current style, and the presets dialog is closed.
			if (owner.pageView.selecting) {
				Toast.makeText(owner.context, "Cannot Add style preset while in selection mode", Toast.LENGTH_LONG).show();
			} else {
				InputDialog dialog = new InputDialog(owner.context, "", "Enter a name for this Preset", new PresetNameCallback(this));
				dialog.showWithAnimation(350, 200);

				// With no presets dialog the dismiss call throws and the catch skips clearing the
				// field.
				try {
					owner.presetsDialog.dismiss();
					owner.presetsDialog = null;
				} catch (Throwable t) {

				}
			}
		} else if (text.equals("Clear Style")) {
			if (owner.autoCloseMenus) {
				try {
					owner.presetsDialog.dismiss();
					owner.presetsDialog = null;
				} catch (Throwable t) {

				}
			}
			// Uses the same codes a preset applies when bold, italic, strike and underline are all
			// off (4, 5, 7, 6), then black text, white background, default size and the Default
			// font, before resetStyles.
			if (owner.pageView.selecting) {

				owner.pageView.applyStyle(4);
				owner.setbut(4);

				owner.pageView.applyStyle(5);
				owner.setbut(5);

				owner.pageView.applyStyle(7);
				owner.setbut(7);

				owner.pageView.applyStyle(6);
				owner.setbut(6);

				owner.pageView.setColSel(Color.BLACK);
				owner.setColBut(Color.BLACK);

				owner.pageView.setBgColSel(Color.WHITE);
				owner.setBgColBut(Color.WHITE);

				owner.pageView.setTextSizeSel(PageView.defaultFontSize);
				owner.setfs(PageView.defaultFontSize);

				owner.pageView.setTextFamilySel("Default");
				owner.setfont("Default");
				owner.pageView.resetStyles();

			} else {
				owner.pageView.resetStyles();
			}

			owner.pageView.invalidate();
		} else if (text.indexOf("#$%") != -1) {
			// The first three characters are dropped to get the preset name, so the marker is
			// expected at the start of the string.
			owner.presets.removePreset(text.substring(3, text.length()), owner.context);
		} else {
			if (owner.autoCloseMenus) {
				try {
					owner.presetsDialog.dismiss();
					owner.presetsDialog = null;
				} catch (Throwable t) {

				}
			}
			StylePreset curentPreset = (StylePreset) owner.presets.presets.get(text);

			// An unknown name shows an error toast and leaves the styles as they are.
			if (curentPreset == null) {
				Toast.makeText(owner.context, "An error occured while trying to set this preset", Toast.LENGTH_LONG).show();
			} else {
				// Styles are reset first, then every attribute is set from the preset.
				owner.pageView.resetStyles();

				if (owner.pageView.selecting) {

					// Codes pair up per attribute: bold 0 or 4, italic 1 or 5, strike 3 or 7,
					// underline 2 or 6, the first used when the preset's flag is set.
					if (curentPreset.bold) {
						owner.pageView.applyStyle(0);
						owner.setbut(0);
					} else {
						owner.pageView.applyStyle(4);
						owner.setbut(4);
					}

					if (curentPreset.italic) {
						owner.pageView.applyStyle(1);
						owner.setbut(1);
					} else {
						owner.pageView.applyStyle(5);
						owner.setbut(5);
					}

					if (curentPreset.strike) {
						owner.pageView.applyStyle(3);
						owner.setbut(3);
					} else {
						owner.pageView.applyStyle(7);
						owner.setbut(7);
					}

					if (curentPreset.underlined) {
						owner.pageView.applyStyle(2);
						owner.setbut(2);
					} else {
						owner.pageView.applyStyle(6);
						owner.setbut(6);
					}

					if (curentPreset.foregroundColor != Color.BLACK) {
						owner.pageView.setColSel(curentPreset.foregroundColor);
						owner.setColBut(curentPreset.foregroundColor);
					} else {
						owner.pageView.setColSel(Color.BLACK);
						owner.setColBut(Color.BLACK);
					}

					if (curentPreset.backgroundColor != Color.WHITE) {
						owner.pageView.setBgColSel(curentPreset.backgroundColor);
						owner.setBgColBut(curentPreset.backgroundColor);
					} else {
						owner.pageView.setBgColSel(Color.WHITE);
						owner.setBgColBut(Color.WHITE);
					}

					if (curentPreset.fontSize != PageView.defaultFontSize) {
						owner.pageView.setTextSizeSel(curentPreset.fontSize);
						owner.setfs(curentPreset.fontSize);
					} else {
						owner.pageView.setTextSizeSel(PageView.defaultFontSize);
						owner.setfs(PageView.defaultFontSize);
					}

					// A font name that is null or contains "Default" anywhere, e.g. "Default
					// Sans", is applied as plain Default.
					if (curentPreset.fontName != null) {
						if (curentPreset.fontName.indexOf("Default") == -1) {

							owner.pageView.setTextFamilySel(curentPreset.fontName);

							owner.setfont(curentPreset.fontName);
						} else {
							owner.pageView.setTextFamilySel("Default");

							owner.setfont("Default");
						}

					} else {

						owner.pageView.setTextFamilySel("Default");
						owner.setfont("Default");
					}

				} else {

					// Same mapping as the selection branch, but through applyCommand, setCol,
					// setBgCol, setTextsize and setTextFamily.
					owner.pageView.resetStyles();

					if (curentPreset.bold) {
						owner.pageView.applyCommand(0);
						owner.setbut(0);
					} else {
						owner.pageView.applyCommand(4);
						owner.setbut(4);
					}

					if (curentPreset.italic) {
						owner.pageView.applyCommand(1);
						owner.setbut(1);
					} else {
						owner.pageView.applyCommand(5);
						owner.setbut(5);
					}

					if (curentPreset.strike) {
						owner.pageView.applyCommand(3);
						owner.setbut(3);
					} else {
						owner.pageView.applyCommand(7);
						owner.setbut(7);
					}

					if (curentPreset.underlined) {
						owner.pageView.applyCommand(2);
						owner.setbut(2);
					} else {
						owner.pageView.applyCommand(6);
						owner.setbut(6);
					}

					if (curentPreset.foregroundColor != Color.BLACK) {
						owner.pageView.setCol(curentPreset.foregroundColor);
						owner.setColBut(curentPreset.foregroundColor);
					} else {
						owner.pageView.setCol(Color.BLACK);
						owner.setColBut(Color.BLACK);
					}

					if (curentPreset.backgroundColor != Color.WHITE) {
						owner.pageView.setBgCol(curentPreset.backgroundColor);
						owner.setBgColBut(curentPreset.backgroundColor);
					} else {
						owner.pageView.setBgCol(Color.WHITE);
						owner.setBgColBut(Color.WHITE);
					}

					if (curentPreset.fontSize != PageView.defaultFontSize) {
						owner.pageView.setTextsize(curentPreset.fontSize);
						owner.setfs(curentPreset.fontSize);
					} else {
						owner.pageView.setTextsize(PageView.defaultFontSize);
						owner.setfs(PageView.defaultFontSize);
					}

					if (curentPreset.fontName != null) {
						if (curentPreset.fontName.indexOf("Default") == -1) {
							owner.pageView.setTextFamily(curentPreset.fontName);
							owner.setfont(curentPreset.fontName);
						} else {
							owner.pageView.setTextFamily("Default");

							owner.setfont("Default");
						}

					} else {

						owner.pageView.setTextFamily("Default");
						owner.setfont("Default");
					}
				}

			}
		}

	}
}
