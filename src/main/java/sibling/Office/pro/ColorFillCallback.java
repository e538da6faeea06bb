/*
 * Receives the color picked for the selected column. It passes the color to the table and redraws
 * the document, or drops the picker reference on cancel.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

class ColorFillCallback extends ColorCallback {
  final ColumnMenuCallback parent;

  ColorFillCallback(ColumnMenuCallback columnMenuCallback) {
    super();
    parent = columnMenuCallback;
  }

  @Override
  public void onPicked(int code, int value) {
    // -11 means the picker was cancelled
    if (code == -11) {
      parent.table.noteRegistry = null;
    } else {
      parent.table.setColumnColor(value, true);
      DocumentView.instance.invalidate();
    }
  }
}
