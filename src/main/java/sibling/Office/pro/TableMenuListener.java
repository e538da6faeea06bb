/*
 * Carries out table popup-menu commands, matched by their exact text, for one grid. A null command
 * or a missing popup only clears the popup reference. Otherwise the popup is dismissed and the
 * command opens a color chooser, a color picker, a width slider or a merge prompt, or it resets
 * colors or unmerges right away. Each dialog is stored on the grid, and its listener reaches the
 * grid again through this handler's owner field.
 */
package sibling.Office.pro;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import java.util.ArrayList;

import app.sheet.CellRange2;
import sibling.Office.dialog.ConfirmDialog;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.TextHandler;

/**
 * A class which handles textual messages sent by a popup menu
 */
class TableMenuListener extends TextHandler {
	/**
	 * The grid whose selection, dialogs and cell lists every branch reads and changes.
	 */
	final Grid owner;

	TableMenuListener(Grid owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String command) {
		// The popup is dismissed before any branch runs, so no menu stays open once a command is
		// handled.
		if (command != null && owner.popupMenu != null) {
			owner.popupMenu.dismiss();
			if (command.equals("Set cols color")) {
				owner.tableStyle = new ConfirmDialog(MainOffice.instance,
						"Select colors for columns", new ColumnColorListener(this));
				owner.tableStyle.showWithWidth(
						(int) MainOffice.instance.buttonScale * 6,
						(int) MainOffice.instance.buttonScale * 6);
			} else if (command.equals("Set rows color")) {
				owner.tableStyle = new ConfirmDialog(MainOffice.instance,
						"Select colors for rows", new RowColorListener(this));
				owner.tableStyle.showWithWidth(
						(int) MainOffice.instance.buttonScale * 6,
						(int) MainOffice.instance.buttonScale * 6);
			} else if (command.equals("Set border color")) {
				owner.noteRegistry = new GridPopupDialog(
						MainOffice.instance, 0, (byte) 2, null,
						(int) MainOffice.instance.buttonScale, true,
						new BorderColorListener(this));
				// The picker is placed at half the handle position plus the page insets; handleX
				// 400 with leftInset 20 gives x 220.
				owner.noteRegistry.showAt((int) (owner.handleX
						/ 2 + DocumentView.instance.pageView.leftInset),
						(int) (owner.handleY
								/ 2 + DocumentView.instance.pageView.topInset),
						(int) MainOffice.instance.buttonScale * 9,
						(int) MainOffice.instance.buttonScale, 0);
			} else if (command.equals("Set border width")) {
				// The slider starts at the current border stroke width, cut down to an int.
				owner.spanInfo = new SliderDialog(
						MainOffice.instance,
						(int) MainOffice.instance.buttonScale,
						(int) owner.borderPaint.getStrokeWidth(), 50,
						new BorderWidthListener(this));
				owner.spanInfo
						.showAt((int) (owner.handleX
								/ 2 + DocumentView.instance.pageView.leftInset),
								(int) (owner.handleY
										/ 2 + DocumentView.instance.pageView.topInset),
								(int) MainOffice.instance.buttonScale * 5,
								(int) MainOffice.instance.buttonScale * 5 + 7);
			} else if (command.equals("Reset table colors")) {
				owner.resetColors();
			} else if (owner.cellSelected
					&& command.equals("Set range color")) {
				owner.noteRegistry = new GridPopupDialog(
						MainOffice.instance, 0, (byte) 2, null,
						(int) MainOffice.instance.buttonScale, true,
						new RangeColorListener(this));
				// The y position is the row offset at endRow plus the top inset, not half the
				// handle position.
				owner.noteRegistry.showAt(
						(int) (owner.handleX / 2 + DocumentView.instance.pageView.leftInset),
						(int) (((Short) owner.rowOffsets.get(owner.endRow)).shortValue()
								+ DocumentView.instance.pageView.topInset),
						(int) MainOffice.instance.buttonScale * 9,
						(int) MainOffice.instance.buttonScale, 0);
			} else if (owner.cellSelected && command.equals("Merge cells")) {
				// Since the ends are exclusive, these tests match exactly one cell; for example,
				// rows 3 to 4 and columns 0 to 1.
				if ((owner.curRow + 1) == (owner.endRow)
						&& (owner.curCol + 1) == (owner.endCol)) {
					Toast.makeText(MainOffice.instance,
							"Please select more than one cell to merge", Toast.LENGTH_SHORT)
							.show();
				} else {
					boolean cancel = false;
					CellRange2 range = null;
					if (owner.merges != null) {
						int i = 0, size = owner.merges.size();
						while (i < size) {
							range = (CellRange2) owner.merges.get(i);
							// A stored merge blocks this one if it covers the top-left cell,
							// curRow and curCol, or the bottom-right cell, endRow-1 and endCol-1.
							// For example, a merge over rows 2 to 4 and columns 0 to 2 blocks a
							// selection starting at row 3, column 1.
							if ((range.startRow <= owner.curRow && range.endRow > owner.curRow && range.startCol <= owner.curCol && range.endCol > owner.curCol)
									|| (range.startRow < owner.endRow && range.endRow >= owner.endRow && range.startCol < owner.endCol && range.endCol >= owner.endCol)) {
								cancel = true;
								break;
							}
							i++;
						}
					}
					if (cancel) {
						Toast.makeText(
								MainOffice.instance,
								"These cells are already merged, Please unmerged these cells first",
								Toast.LENGTH_LONG).show();
						return;
					}
					// Row and column numbers are shown counting from one, so curRow 0 appears as
					// row#1.
					owner.confirmDialog = new InfoDialog(
							MainOffice.instance,
							"Merge cells",
							"Would you like to merge the selected cells ?\n  The data in this cells will be replaced with cell : row#"
									+ (owner.curRow + 1)
									+ " , column#"
									+ (owner.curCol + 1));
					// Both the accept and the cancel listener dismiss and clear confirmDialog
					// themselves.
					owner.confirmDialog
							.addAcceptIcon(MainOffice.instance,
									new MergeConfirmListener(this))
							.addDismissIcon(MainOffice.instance,
									new MergeCancelListener(this));
					owner.confirmDialog.show();
				}
			} else if (command.equals("Unmerge cell")
					&& owner.merges != null) {
				// Only a merge that starts at the selected cell is undone; the first one found is
				// removed, and the method returns.
				int y = 0, size = owner.merges.size();
				while (y < size) {
					CellRange2 range = (CellRange2) owner.merges
							.get(y);
					if ((range.startCol == owner.curCol)
							&& (range.startRow == owner.curRow)) {
						owner.merges.remove(range);
						// The merged layout is taken out of the row and rebuilt with the width
						// from colWidths at curCol+1. Cells blanked by the merge keep their empty
						// text and -1 colors.
						SpannableStringBuilder oldText = (SpannableStringBuilder) ((BorderDynamicLayout) ((ArrayList<?>) owner.rows
								.get(owner.curRow)).remove(owner.curCol))
								.getText();
						ArrayList<BorderDynamicLayout> textRow = (ArrayList<BorderDynamicLayout>) owner.rows
								.get(owner.curRow);
						textRow.add(
								owner.curCol,
								new BorderDynamicLayout(
										oldText,
										DocumentView.instance.pageView.textPaint,
										((Short) owner.colWidths
												.get(owner.curCol + 1)).shortValue(),
										Layout.Alignment.ALIGN_NORMAL, 1.0F,
										0.0F, true));
						// An empty list goes back to null, the no-merges state that the merge
						// branch tests for.
						if (owner.merges.size() == 0) {
							owner.merges = null;
						}
						DocumentView.instance.invalidate();
						return;
					}
					y++;
				}
			}
		} else {
			owner.popupMenu = null;
		}
	}
}
