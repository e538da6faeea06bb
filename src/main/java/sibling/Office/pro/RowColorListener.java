/*
 * Two-color chooser callback for table rows. When both colors are -11 it drops the grid's style
 * dialog; otherwise it sends the pair to the grid's listener as action 1.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorChooserListener;

class RowColorListener implements ColorChooserListener {
	final TableMenuListener owner;

	RowColorListener(TableMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onColorsChosen(int foregroundColor, int backgroundColor) {
		if (foregroundColor == -11 && backgroundColor == -11) {
			owner.owner.tableStyle = null;
		} else {
			owner.owner.listener.onAction((byte) 1, foregroundColor,
					backgroundColor, owner.owner);
			return;
		}
	}
}
