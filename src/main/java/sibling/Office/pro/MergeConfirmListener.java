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
		// The prompt is closed and forgotten before the grid changes.
		owner.owner.mergeDialog.dismiss();
		owner.owner.mergeDialog = null;
		// Null means no merges yet, since unmerging the last range sets the list back to null.
		if (owner.owner.mergedRanges == null) {
			owner.owner.mergedRanges = new ArrayList();
		}
		// CellRange2 takes columns before rows, and its ends are exclusive as in the selection.
		owner.owner.mergedRanges.add(new CellRange2(owner.owner.startCol,
				owner.owner.startRow, owner.owner.endCol, owner.owner.endRow,
				false, false));
		// The top-left text is captured before the loop so it survives. Every other cell in the
		// range is emptied in place and its color set to -1.
		SpannableStringBuilder oldText = (SpannableStringBuilder) ((BorderDynamicLayout) ((ArrayList<?>) owner.owner.cellTexts
				.get(owner.owner.startRow)).get(owner.owner.startCol))
				.getText();
		// After the loop the top-left layout is rebuilt with width columnOffsets[endCol] -
		// columnOffsets[startCol]. For example, offsets 0, 80, 160 merging columns 0 to 2 give
		// 160.
		for (int r = owner.owner.startRow; r < owner.owner.endRow; r++) {
			owner.owner.colorRow = (ArrayList) owner.owner.cellColors.get(r);
			owner.owner.textRow = (ArrayList) owner.owner.cellTexts.get(r);
			for (int c = owner.owner.startCol; c < owner.owner.endCol; c++) {
				if ((r != owner.owner.startRow)
						|| (c != owner.owner.startCol)) {
					SpannableStringBuilder content = (SpannableStringBuilder) ((BorderDynamicLayout) owner.owner.textRow
							.get(c)).getText();
					content.replace(0, ((BorderDynamicLayout) owner.owner.textRow
							.get(c)).getText().length(), "");
					owner.owner.colorRow.remove(c);
					owner.owner.colorRow.add(c, -1);
				}
			}
		}
		((ArrayList) owner.owner.cellTexts.get(owner.owner.startRow))
				.remove(owner.owner.startCol);
		((ArrayList) owner.owner.cellTexts.get(owner.owner.startRow)).add(
				owner.owner.startCol,
				new BorderDynamicLayout(oldText,
						DocumentView.instance.pageView.lines,
						((Short) owner.owner.columnOffsets
								.get(owner.owner.endCol)).shortValue()
								- ((Short) owner.owner.columnOffsets.get(
										owner.owner.startCol)).shortValue(),
						Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true));
		DocumentView.instance.invalidate();
	}
}
