package sibling.Office.pro;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.sheet.CellRange2;

@SuppressWarnings({"rawtypes", "unchecked"})
class DeleteRowClickListener implements View.OnClickListener {
  final TableMenuCallback parent;

  DeleteRowClickListener(TableMenuCallback tableMenuCallback) {
    parent = tableMenuCallback;
  }

  // Same indexing as insertion: rows and rowColors lose selectedIndex - 1, while heights and
  // offsets lose selectedIndex. The removed row is kept in currentRow so a merged cell can be
  // moved.
  @Override
  public void onClick(View view) {
    parent.table.currentRow = (ArrayList) parent.table.rows.remove(parent.table.selectedIndex - 1);
    --parent.table.rowCount;
    parent.table.rowColors.remove(parent.table.selectedIndex - 1);
    parent.table.rowHeights.remove(parent.table.selectedIndex);
    parent.table.rowOffsets.remove(parent.table.selectedIndex);
    if (parent.table.mergedRanges != null) {
      Iterator it = parent.table.mergedRanges.iterator();
      while (it.hasNext()) {
        CellRange2 next = (CellRange2) it.next();
        // Ranges starting below the removed row shift up one.
        if (next.firstRow + 1 > parent.table.selectedIndex) {
          --next.firstRow;
          --next.lastRow;
        } else if (next.firstRow + 1 == parent.table.selectedIndex) {
          // A two-row range becomes a single cell and is dropped. The list is nulled once it is
          // empty.
          if (next.firstRow + 1 == next.lastRow) {
            it.remove();
            if (parent.table.mergedRanges.size() == 0) {
              parent.table.mergedRanges = null;
              break;
            }
          } else
            --next.lastRow;

          ((ArrayList<BorderDynamicLayout>) parent.table.rows
              .get(next.firstRow)).add(
              next.column, (BorderDynamicLayout) parent.table.currentRow.get(next.column));
          parent.table.currentRow = null;
        } else if (next.lastRow + 1 >= parent.table.selectedIndex) {
          --next.lastRow;
        }
      }
    }
    // Offsets are rebuilt from the removed position down, as in row insertion.
    for (int j = parent.table.selectedIndex; j < parent.table.rowOffsets.size(); ++j) {
      parent.table.rowOffsets.remove(j);
      parent.table.rowOffsets.add(
          j,
          Short.valueOf((short) (((Short) parent.table.rowHeights.get(j)).shortValue()
              + ((Short) (parent.table.rowOffsets
                  .get(j - 1))).shortValue())));
    }
    parent.table.totalHeight = ((Short) (parent.table.rowOffsets
        .get(parent.table.rowOffsets.size() - 1))).shortValue();
    parent.table.listener.onTableChanged((byte) 10, 0, 0, parent.table);
    DocumentView.instance.invalidate();
    parent.table.confirmDialog.dismiss();
    parent.table.confirmDialog = null;
  }
}
