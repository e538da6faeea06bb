/*
 * Applies a language chosen in the popup list: it shows the text, records the language's position
 * and closes the popup.
 */
package sibling.Office.dialog;

class LanguageSelectListener extends TextHandler {
	final LanguageTouchListener listener;
	LanguageSelectListener(LanguageTouchListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onText(String text) {
		// A null choice does nothing, and the popup stays open.
		if (text != null) {
			listener.owner.languageValue.setText(text);
			listener.owner.languageValue.invalidate();
			// The first equal entry wins. If no entry matches, languageIndex keeps its old value.
			for (int i=0; i<listener.owner.languages.length; i++) {
				if (listener.owner.languages[i].equals(text)) {
					listener.owner.languageIndex = i;
					break;
				}
			}
			try {
				listener.owner.languagePopup.dismiss();
			} catch (Throwable t) {}
			listener.owner.languagePopup = null;
		}
	}

}
