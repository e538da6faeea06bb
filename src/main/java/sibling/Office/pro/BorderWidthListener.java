package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

class BorderWidthListener extends ColorCallback {
	final TableMenuListener owner;

	BorderWidthListener(TableMenuListener owner) {
		this.owner = owner;
	}

	// This is a listener for the table border width slider, used to set the
	// border width
	@Override
	public void onPicked(int cancelFlag, int width) {
		// On -11 the border dialog reference is cleared. Otherwise the slider value becomes the
		// paint's stroke width in pixels, and the table redraws.
		if (cancelFlag == -11) {
			owner.owner.noteRegistry = null;
		} else {
			owner.owner.borderPaint.setStrokeWidth(width);
			DocumentView.instance.invalidate();
		}
	}
}
