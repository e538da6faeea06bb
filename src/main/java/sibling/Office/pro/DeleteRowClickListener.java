/*
 * Carries out a confirmed row deletion on a table. It removes the row's cells, colors, height and
 * offset, and repairs merged ranges. It then recomputes the lower offsets and the table height,
 * notifies the listener, redraws and closes the dialog.
 */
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

  @Override
  public void onClick(View view) {
    // Rows and rowColors are indexed by selIndex - 1, while rowHeights and rowOffsets are indexed
    // by selIndex because they hold one extra leading entry. The removed cells are kept for merge
    // repair.
    parent.table.currentRowCells = (ArrayList) parent.table.rows.remove(parent.table.selIndex - 1);
    --parent.table.rowCount;
    parent.table.rowColors.remove(parent.table.selIndex - 1);
    parent.table.rowHeights.remove(parent.table.selIndex);
    parent.table.rowOffsets.remove(parent.table.selIndex);
    if (parent.table.merges != null) {
      Iterator it = parent.table.merges.iterator();
      boolean moved = false;
      while (it.hasNext()) {
        CellRange2 next = (CellRange2) it.next();
        if (next.startRow + 1 > parent.table.selIndex) {
          --next.startRow;
          --next.endRow;
        } else if (next.startRow + 1 == parent.table.selIndex) {
          if (next.startRow + 1 == next.endRow) {
            it.remove();
            if (parent.table.merges.size() == 0) {
              parent.table.merges = null;
            }
          } else
            --next.endRow;

          ((ArrayList<BorderDynamicLayout>) parent.table.rows
              .get(next.startRow)).add(
              next.startCol, (BorderDynamicLayout) parent.table.currentRowCells.get(next.startCol));
          moved = true;
        } else if (next.endRow + 1 >= parent.table.selIndex) {
          --next.endRow;
        }
      }
      if (moved)
        parent.table.currentRowCells = null;
    }
    // Each offset from selIndex on becomes its row height plus the previous offset. Example: a
    // height of 30 after an offset of 60 gives 90.
    for (int j = parent.table.selIndex; j < parent.table.rowOffsets.size(); ++j) {
      parent.table.rowOffsets.remove(j);
      parent.table.rowOffsets.add(
          j,
          Short.valueOf((short) (((Short) parent.table.rowHeights.get(j)).shortValue()
              + ((Short) (parent.table.rowOffsets
                  .get(j - 1))).shortValue())));
    }
    parent.table.tableHeight = ((Short) (parent.table.rowOffsets
        .get(parent.table.rowOffsets.size() - 1))).shortValue();
    parent.table.listener.onAction((byte) 10, 0, 0, parent.table);
    DocumentView.instance.invalidate();
    parent.table.confirmDialog.dismiss();
    parent.table.confirmDialog = null;
  }
}
