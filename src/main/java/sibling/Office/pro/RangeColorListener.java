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
			for (int r = owner.owner.startRow; r < owner.owner.endRow; r++) {
				owner.owner.colorRow = (ArrayList) owner.owner.cellColors
						.get(r);
				for (int c = owner.owner.startCol; c < owner.owner.endCol; c++) {
					owner.owner.colorRow.remove(c);
					owner.owner.colorRow.add(c, color);
				}
			}
			DocumentView.instance.invalidate();
		} else {
			owner.owner.borderDialog = null;
		}
	}
}
