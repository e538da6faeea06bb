/*
 * Acts on the choice made in a table column's popup menu, and always clears the column selection
 * flag first. With a choice and an open menu, it closes the menu and then does one of three
 * things. It opens a color grid that reports to ColorFillCallback, has the table insert a column,
 * or asks to delete through a confirmation dialog wired to the delete and cancel listeners.
 * Otherwise it only drops the menu reference.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.TextHandler;

class ColumnMenuCallback extends TextHandler {
  final Grid table;

  ColumnMenuCallback(Grid grid) {
    table = grid;
  }

  @Override
  public void onText(String text) {
    table.colSelected = false;
    if (text != null && table.popupMenu != null) {
      table.popupMenu.dismiss();
      if (text.equals("Col Color Fill")) {
        table.noteRegistry = new GridPopupDialog(MainOffice.instance,
            0, (byte) 2, null,
            (int) MainOffice.instance.buttonScale, true, new ColorFillCallback(this));
        // The picker's x is the selected column's offset plus the page's left inset, which places
        // it at that column. Its width is nine button units.
        table.noteRegistry.showAt(
            (int) (((Short) table.colOffsets.get(table.selIndex)).shortValue() + DocumentView.instance.pageView.leftInset),
            (int) (20.0F + DocumentView.instance.pageView.topInset),
            9 * (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, 0);
      } else if (text.equals("Insert Col")) {
        table.insertColumn(true);
      } else if (text.equals("Delete Col")) {
        // A table must keep at least one column, so a single-column table is refused here.
        if (table.colCount < 2) {
          Toast.makeText(MainOffice.instance, "Can not delete this column, please delete the table !",
              Toast.LENGTH_LONG).show();
        } else {
          table.confirmDialog = new InfoDialog(MainOffice.instance,
              "Delete col", "Would you like to delete column #" +
              table.selIndex + " ?");
          table.confirmDialog.addAcceptIcon(MainOffice.instance, new DeleteColClickListener(this))
              .addDismissIcon(MainOffice.instance, new CancelColClickListener(this))
              .show();
        }
      }
    } else {
      table.popupMenu = null;
    }
  }
}
