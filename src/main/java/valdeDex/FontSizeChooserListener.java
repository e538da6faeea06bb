/*
 * Receives the size picked from the font-size preset menu and sends it to the current slide's key
 * dispatcher, to the selection when one is active or else as the text size.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class FontSizeChooserListener extends TextHandler {
	final FontSizeTouchListener owner;

	FontSizeChooserListener(FontSizeTouchListener o) {
		owner = o;
	}

	@Override
	public void onText(String text) {
		// A null text only drops the menu reference.
		if (text == null) {
			owner.owner.presetMenu = null;
			return;
		}
		if (owner.owner.sessionFlag)
			try {
				owner.owner.presetMenu.dismiss();
				owner.owner.presetMenu = null;
			} catch (Throwable GB) {
			}
		try {
			// the stored font size is twice the displayed value
			if (SlideView.current.keyDispatcher.selectionActive) {
				// A displayed size of 14 becomes 28 here. Text that is not a number throws before
				// any assignment and is caught, so fontSize and the label stay unchanged.
				owner.owner.fontSize = (short) (2 * Integer.parseInt(text));
				SlideView.current.keyDispatcher
						.setTextSizeSel(owner.owner.fontSize);
			} else {
				owner.owner.fontSize = (short) (2 * Integer.parseInt(text));
				SlideView.current.keyDispatcher
						.setTextsize(owner.owner.fontSize);
			}
			owner.owner.fontSizeLabel.setText(text);
		} catch (Throwable GB) {
		}
	}
}
