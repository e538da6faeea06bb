/*
 * Closes the table's column-delete confirmation dialog without deleting anything, and clears the
 * table's reference to it.
 */
package sibling.Office.pro;

import android.view.View;

class CancelColClickListener implements View.OnClickListener {
  final ColumnMenuCallback parent;

  CancelColClickListener(ColumnMenuCallback columnMenuCallback) {
    parent = columnMenuCallback;
  }

  @Override
  public void onClick(View view) {
    parent.table.confirmDialog.dismiss();
    parent.table.confirmDialog = null;
  }
}
