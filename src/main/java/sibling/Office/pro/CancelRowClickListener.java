/*
 * Closes the table's row-delete confirmation dialog without deleting anything, and clears the
 * table's reference to it.
 */
package sibling.Office.pro;

import android.view.View;

class CancelRowClickListener implements View.OnClickListener {
  final TableMenuCallback parent;

  CancelRowClickListener(TableMenuCallback tableMenuCallback) {
    parent = tableMenuCallback;
  }

  @Override
  public void onClick(View view) {
    parent.table.confirmDialog.dismiss();
    parent.table.confirmDialog = null;
  }
}
