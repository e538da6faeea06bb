/*
 * Takes the paper size list result. Null means the popup closed itself, so only the reference is
 * dropped. A name dismisses the popup, looks the size up and writes width, height, top, right,
 * bottom and left into fields 0 to 5.
 */
package sibling.Office.dialog;

class PaperSizeCallback extends TextHandler {
	PaperSizeCallback(PaperSizeTouchListener owner) {
		super();
		this.owner = owner;
	}

	final PaperSizeTouchListener owner;

	@Override
	public void onText(String text) {
		if (text == null) {//close PopupDialog
			owner.owner.paperSizePopup = null;
		} else {
			try {
				// Closing errors are ignored so the fields are still filled.
				owner.owner.paperSizePopup.dismiss();
			} catch (Throwable e) {
			}
			owner.owner.paperSizePopup = null;
			PaperSize ps = PaperSizes.sizeByName(text);
			owner.owner.rowEdits[0].setText(ps.width + "");
			owner.owner.rowEdits[1].setText(ps.height + "");
			owner.owner.rowEdits[2].setText(ps.top + "");
			owner.owner.rowEdits[3].setText(ps.right + "");
			owner.owner.rowEdits[4].setText(ps.bottom + "");
			owner.owner.rowEdits[5].setText(ps.left + "");
		}
	}
}
