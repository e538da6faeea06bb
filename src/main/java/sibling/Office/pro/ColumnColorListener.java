/*
 * Two-color chooser callback for table columns. When both colors are -11 it drops the grid's style
 * dialog; otherwise it sends the pair to the grid's listener as action 2.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorChooserListener;

class ColumnColorListener implements ColorChooserListener {
	final TableMenuListener owner;

	ColumnColorListener(TableMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onColorsChosen(int foregroundColor, int backgroundColor) {
		if (foregroundColor == -11 && backgroundColor == -11) {
			owner.owner.tableStyle = null;
		} else {
			owner.owner.listener.onAction((byte) 2, foregroundColor,
					backgroundColor, owner.owner);
			return;
		}
	}
}
