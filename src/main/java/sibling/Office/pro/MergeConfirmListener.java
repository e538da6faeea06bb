/*
 * Accept button for the merge prompt: it records the selected range, blanks every other cell in
 * it, and lays out the top-left cell again across the merged width. The selection is the half-open
 * block from curRow, curCol to endRow, endCol, set on the grid before the prompt opened. The new
 * width is the column offset at endCol minus the one at curCol; with offsets 0, 100 and 250,
 * merging columns 0 to 2 gives 250.
 */
package sibling.Office.pro;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.ArrayList;

import app.sheet.CellRange2;

class MergeConfirmListener implements View.OnClickListener {
	final TableMenuListener owner;

	MergeConfirmListener(TableMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.confirmDialog.dismiss();
		owner.owner.confirmDialog = null;
		// The merge list is created on first use, so null means no merges yet.
		if (owner.owner.merges == null) {
			owner.owner.merges = new ArrayList();
		}
		// The range is stored as start column, start row, end column, end row, before any cell
		// changes.
		owner.owner.merges.add(new CellRange2(owner.owner.curCol,
				owner.owner.curRow, owner.owner.endCol, owner.owner.endRow,
				false, false));
		// The top-left text is taken first so it survives as the merged cell's content.
		SpannableStringBuilder oldText = (SpannableStringBuilder) ((BorderDynamicLayout) ((ArrayList<?>) owner.owner.rows
				.get(owner.owner.curRow)).get(owner.owner.curCol))
				.getText();
		for (int r = owner.owner.curRow; r < owner.owner.endRow; r++) {
			owner.owner.currentRowColors = (ArrayList) owner.owner.rowColors.get(r);
			owner.owner.currentRowCells = (ArrayList) owner.owner.rows.get(r);
			for (int c = owner.owner.curCol; c < owner.owner.endCol; c++) {
				// Every cell except the top-left one is emptied and its color set to -1; remove
				// then add at c keeps the row's length.
				if ((r != owner.owner.curRow)
						|| (c != owner.owner.curCol)) {
					SpannableStringBuilder content = (SpannableStringBuilder) ((BorderDynamicLayout) owner.owner.currentRowCells
							.get(c)).getText();
					content.replace(0, ((BorderDynamicLayout) owner.owner.currentRowCells
							.get(c)).getText().length(), "");
					owner.owner.currentRowColors.remove(c);
					owner.owner.currentRowColors.add(c, -1);
				}
			}
		}
		((ArrayList) owner.owner.rows.get(owner.owner.curRow))
				.remove(owner.owner.curCol);
		((ArrayList) owner.owner.rows.get(owner.owner.curRow)).add(
				owner.owner.curCol,
				new BorderDynamicLayout(oldText,
						DocumentView.instance.pageView.textPaint,
						((Short) owner.owner.colOffsets
								.get(owner.owner.endCol)).shortValue()
								- ((Short) owner.owner.colOffsets.get(
										owner.owner.curCol)).shortValue(),
						Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true));
		DocumentView.instance.invalidate();
	}
}
