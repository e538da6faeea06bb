package sibling.Office.pro;

import java.util.ArrayList;

import sibling.Office.dialog.ColorCallback;

class RangeColorListener extends ColorCallback {
	final TableMenuListener owner;

	RangeColorListener(TableMenuListener owner) {
		this.owner = owner;
	}

	// This is a listener for a table's cell color pane, used to set a range
	// color
	@Override
	public void onPicked(int cancelFlag, int color) {
		// -11 means cancelled.
		if (cancelFlag != -11) {
			// Bounds are end-exclusive. Each color is swapped by remove then add at the same
			// index, which keeps the row length.
			for (int r = owner.owner.curRow; r < owner.owner.endRow; r++) {
				owner.owner.currentRowColors = (ArrayList) owner.owner.rowColors
						.get(r);
				for (int c = owner.owner.curCol; c < owner.owner.endCol; c++) {
					owner.owner.currentRowColors.remove(c);
					owner.owner.currentRowColors.add(c, color);
				}
			}
			DocumentView.instance.invalidate();
		} else {
			owner.owner.noteRegistry = null;
		}
	}
}
