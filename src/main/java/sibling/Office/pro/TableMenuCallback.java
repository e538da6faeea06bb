/*
 * Acts on the choice made in a table row's popup menu, and always clears the row selection flag
 * first. With a choice and an open menu, it closes the menu and then does one of four things. It
 * opens a color grid reporting to RowColorCallback, inserts a row in place, asks to delete through
 * a confirmation dialog, or asks the table's listener to insert a paragraph. Otherwise it only
 * drops the menu reference.
 */
package sibling.Office.pro;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import app.sheet.CellRange2;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.TextHandler;

@SuppressWarnings("rawtypes")
class TableMenuCallback extends TextHandler {
  final Grid table;

  TableMenuCallback(Grid grid) {
    table = grid;
  }

  @Override
  public void onText(String text) {
    table.rowSelected = false;
    if (text != null && table.popupMenu != null) {
      table.popupMenu.dismiss();
      if (text.equals("Row Color Fill")) {
        table.noteRegistry = new GridPopupDialog(MainOffice.instance,
            0, (byte) 2, null,
            (int) MainOffice.instance.buttonScale, true, new RowColorCallback(this));
        table.noteRegistry.showAt(
            (int) (table.tableWidth / 2 + DocumentView.instance.pageView.leftInset),
            (int) (((Short) table.rowOffsets.get(table.selIndex)).shortValue() + DocumentView.instance.pageView.topInset),
            9 * (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, 0);
      } else if (text.equals("Insert Row")) {
        // The new row goes at rows index selIndex, just after the selected one-based row.
        // rowHeights and rowOffsets carry one extra leading entry, hence the selIndex + 1
        // positions.
        ++table.rowCount;
        table.rows.add(table.selIndex,
            table.currentRowCells = new ArrayList<BorderDynamicLayout>());
        table.rowColors.add(table.selIndex, table.currentRowColors = new ArrayList<Integer>());
        table.rowHeights.add(table.selIndex + 1,
            Short.valueOf(table.defaultRowHeight));
        if (table.selIndex == 0) {
          // This offset is only provisional; the loop below recomputes every offset from selIndex
          // + 1 on.
          table.rowOffsets.add(
              table.selIndex + 1, Short.valueOf(table.defaultRowHeight));
        } else {
          table.rowOffsets.add(
              table.selIndex + 1,
              Short.valueOf((short) (table.defaultRowHeight + ((Short) table.rowOffsets.get(table.selIndex - 1)).shortValue())));
        }

        if (table.merges != null) {
          Iterator it = table.merges.iterator();
          while (it.hasNext()) {
            CellRange2 next = (CellRange2) it.next();
            // Merges ending at or before selIndex are untouched; those starting at or after it
            // shift down, and the rest grow. Example: with selIndex 3, rows 2 to 4 become 2 to 5,
            // and rows 3 to 4 become 4 to 5.
            if (next.endRow > table.selIndex) {
              if (table.selIndex <= next.startRow) {
                ++next.startRow;
                ++next.endRow;
              } else ++next.endRow;
            }
          }
        }

        table.loopIndex = 0;

        // Fills the new row with one empty cell per column, each as wide as its column. colWidths
        // is read one position ahead, and -1 is stored as each cell's color.
        while (table.loopIndex < table.colCount) {

          table.currentRowCells.add(new BorderDynamicLayout(
              new SpannableStringBuilder(), DocumentView.instance.pageView.textPaint,
              ((Short) (table.colWidths.get(table.loopIndex + 1)))
                  .shortValue(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true));
          table.currentRowColors.add(Integer.valueOf(-1));
          ++table.loopIndex;
        }

        for (int j = table.selIndex + 1; j < table.rowOffsets.size(); ++j) {
          table.rowOffsets.remove(j);
          table.rowOffsets.add(
              j,
              Short.valueOf((short) (((Short) table.rowHeights.get(j)).shortValue() + ((Short) (table.rowOffsets
                  .get(j - 1))).shortValue())));
        }
        // The table height is the last offset, which is the bottom of the final row.
        table.tableHeight = ((Short) (table.rowOffsets.get(table.rowOffsets.size() - 1))).shortValue();

        DocumentView.instance.invalidate();
        table.listener.onAction((byte) 3,
            0, 0, table);

      } else if (text.equals("Delete Row")) {

        if (table.rowCount < 2) {
          Toast.makeText(MainOffice.instance, "Can not delete this row, please delete the table !",
              Toast.LENGTH_LONG).show();
        } else {
          table.confirmDialog = new InfoDialog(MainOffice.instance, "Delete row",
              "Would you like to delete row #" + table.selIndex + " ?");
          table.confirmDialog.addAcceptIcon(MainOffice.instance, new DeleteRowClickListener(this))
              .addDismissIcon(MainOffice.instance, new CancelRowClickListener(this))
              .show();
        }

      } else if (text.equals("Insert Paragraph")) {
        table.listener.onAction((byte) 5, 0, 0, table);
      }
    } else {
      table.popupMenu = null;
    }
  }
}
