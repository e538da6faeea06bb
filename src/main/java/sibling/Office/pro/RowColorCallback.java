/*
 * Applies a picked color to the whole selected row by refilling its color list, or drops the
 * picker reference when the pick is cancelled.
 */
package sibling.Office.pro;

import java.util.ArrayList;

import sibling.Office.dialog.ColorCallback;

@SuppressWarnings("boxing")
class RowColorCallback extends ColorCallback {
  final TableMenuCallback parent;

  RowColorCallback(TableMenuCallback tableMenuCallback) {
    super();
    parent = tableMenuCallback;
  }

  @Override
  public void onPicked(int code, int color) {
    // -11 means the picker was cancelled
    if (code != -11) {
      parent.table.currentRowColors = (ArrayList<Integer>) (parent.table.rowColors.get(parent.table.selIndex - 1));
      // The row's list is refilled with colCount copies of the color, one per column.
      parent.table.currentRowColors.clear();
      for (int i1 = 0; i1 < parent.table.colCount; ++i1)
        parent.table.currentRowColors.add(color);
      DocumentView.instance.invalidate();
    } else {
      parent.table.noteRegistry = null;
    }
  }
}
