/*
 * Color-picker callback for a grid's border. A cancel flag of -11 drops the grid's popup
 * reference; any other value sets the border color and redraws.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

class BorderColorListener extends ColorCallback {
	final TableMenuListener owner;

	BorderColorListener(TableMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPicked(int cancelFlag, int color) {
		if (cancelFlag == -11) {
			owner.owner.noteRegistry = null;
		} else {
			owner.owner.borderPaint.setColor(color);
			DocumentView.instance.invalidate();
		}
	}
}
