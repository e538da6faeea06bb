/*
 * Saves a style preset under the name typed into the preset name dialog, built from the page
 * view's current font, toggles, size and colors; a null name saves nothing.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextCallback;

class PresetNameCallback extends TextCallback {
	final PresetActionListener owner;

	PresetNameCallback(PresetActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTextEntered(String text) {
		if ((text != null)) {

			// The font name is stored as Default when null, kept when it is Default, and otherwise
			// cut by its last four characters, e.g. a 12-character name keeps 8.
			owner.owner.presets.putPreset(text,
					new StylePreset(text,
							owner.owner.pageView.fontName == null ? "Default" : (owner.owner.pageView.fontName
									.equals("Default") ? owner.owner.pageView.fontName :
									owner.owner.pageView.fontName
											.substring(0,
													owner.owner.pageView.fontName.length() - 4)),
							owner.owner.pageView.boldOn, owner.owner.pageView.strikeOn,
							owner.owner.pageView.italicOn, owner.owner.pageView.underlineOn,
							(short) owner.owner.pageView.fontSize,
							owner.owner.pageView.textColor,
							owner.owner.pageView.bgColor), owner.owner.context);
		}
	}
}
