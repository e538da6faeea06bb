/*
 * Receives the border picker's choice. Unless the first index is -1, it applies both indices as a
 * border in the current fill paint color, and it clears sheetMenu in every case.
 */
package app.sheet;

import sibling.Office.dialog.ResultCallback;

class BorderPickCallback extends ResultCallback {
	private final BorderTouchListener touchListener;
	BorderPickCallback( BorderTouchListener touchListener) {
		this.touchListener=touchListener;
	}

	@Override
	public void onChoose(final short index1,
			final short index2) {
		if (index1 != -1)
			touchListener.activity.gridView.setBorder(index1, index2, touchListener.activity.fillPaint.getColor());
		touchListener.activity.sheetMenu = null;
	}
}
