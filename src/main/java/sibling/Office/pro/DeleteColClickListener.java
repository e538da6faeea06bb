/*
 * Confirms a column deletion: it closes and forgets the confirmation dialog, then has the table
 * delete the selected column.
 */
package sibling.Office.pro;

import android.view.View;

class DeleteColClickListener implements View.OnClickListener {
  final ColumnMenuCallback parent;

  DeleteColClickListener(ColumnMenuCallback columnMenuCallback) {
    parent = columnMenuCallback;
  }

  @Override
  public void onClick(View view) {
    parent.table.confirmDialog.dismiss();
    parent.table.confirmDialog = null;
    parent.table.deleteColumn(true);
  }
}
