package sibling.Office.pro;

import sibling.Office.dialog.TextCallback;

/**
 * Saves the page view's current style as a preset under the entered name. A null name saves
 * nothing.
 */
class PresetNameCallback extends TextCallback {
	final PresetActionListener owner;

	PresetNameCallback(PresetActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTextEntered(String text) {
		if ((text != null)) {

			// A family other than "Default" loses its last four characters, e.g. "Sans.ttf" is
			// stored as "Sans". A null family is stored as "Default". fontSize is cast to short.
			owner.owner.presets.savePreset(text,
					new StylePreset(text,
							owner.owner.pageView.fontFamily == null ? "Default" : (owner.owner.pageView.fontFamily
									.equals("Default") ? owner.owner.pageView.fontFamily :
									owner.owner.pageView.fontFamily
											.substring(0,
													owner.owner.pageView.fontFamily.length() - 4)),
							owner.owner.pageView.bold, owner.owner.pageView.strike,
							owner.owner.pageView.italic, owner.owner.pageView.underlined,
							(short) owner.owner.pageView.fontSize,
							owner.owner.pageView.foregroundColor,
							owner.owner.pageView.backgroundColor), owner.owner.context);
		}
	}
}
