/*
 * Commits the formula input when the address label beside it is released, and sends the text to a
 * target picked by the label's wording. A "Comment" label stores the text as the selected cell's
 * CellComment. "Header" and "Footer" write it to the section named by owner.clipboardText on the
 * current sheet. Any other label except "Chart Title" writes the text into the selected cell and
 * recalculates the grid. Every path except the cell write then sets the label back to the grid's
 * address and redraws.
 */
package app.sheet;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import java.util.Hashtable;

/**
 * The address label left of the formula input. Releasing it (Enter sends the same release)
 * commits the formula input: into the selected cell, or, while the label names a comment, a
 * header or footer section or a chart title, into that instead, after which the label shows the
 * cell address again.
 */
class InputTouchListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    InputTouchListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event other than the release is still consumed by returning true, because a touch
        // listener that returns false on the press gets none of the later events of that gesture.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        SheetView grid = owner.gridView;
        String label = owner.cellAddressLabel.getText().toString();
        // The input is copied into a new builder, so later typing in the input does not change the
        // stored comment. A null input commits as an empty string.
        CharSequence typed = owner.formulaInput.text == null ? "" : new SpannableStringBuilder(owner.formulaInput.text);
        if (label.equals("Comment")) {
            if (grid.cells[grid.curRow][grid.curCol] == null)
                grid.cells[grid.curRow][grid.curCol] = new ShapeStyle(grid.curCol, grid.curRow);
            ShapeStyle cell = grid.cells[grid.curRow][grid.curCol];
            if (grid.styleTable == null)
                grid.styleTable = owner.currentSheet.styleCache = new Hashtable();
            // A new comment is made when the cell has none (-1) or its key is missing from the
            // table. It takes the table's current size as its key, so a table holding 2 entries
            // gives key 2.
            if (cell.arrowType == -1 || grid.styleTable.get(cell.arrowType) == null) {
                cell.arrowType = (short) grid.styleTable.size();
                grid.styleTable.put(cell.arrowType, new CellComment(cell.arrowType, grid.curCol, grid.curRow));
            }
            ((CellComment) grid.styleTable.get(cell.arrowType)).text = typed;
        } else if (label.equals("Header") || label.equals("Footer")) {
            // clipboardText holds the section picked in the Left, Center and Right list.
            String section = owner.clipboardText;
            boolean header = label.equals("Header");
            // Any section other than "Left" or "Center" goes to the right header or footer,
            // including a null-free value that matches neither.
            if (section.equals("Left")) {
                if (header)
                    owner.workbook.setLeftHeader(grid.sheetIndex, typed.toString());
                else
                    owner.workbook.setLeftFooter(grid.sheetIndex, typed.toString());
            } else if (section.equals("Center")) {
                if (header)
                    owner.workbook.setCenterHeader(grid.sheetIndex, typed.toString());
                else
                    owner.workbook.setCenterFooter(grid.sheetIndex, typed.toString());
            } else if (header)
                owner.workbook.setRightHeader(grid.sheetIndex, typed.toString());
            else
                owner.workbook.setRightFooter(grid.sheetIndex, typed.toString());
        } else if (!label.equals("Chart Title")) {
            // A chart title is edited in place, since the input works on the title's own text.
            ShapeStyle cell = grid.cells[grid.curRow][grid.curCol];
            // The text keeps the existing cell's strokeColor, or white for an empty cell. This
            // branch returns early because the label already shows the cell address and needs no
            // reset.
            grid.setCellText(typed, cell == null ? Color.WHITE : cell.strokeColor, grid.curRow, grid.curCol);
            grid.recalculate();
            grid.invalidate();
            return true;
        }
        // Reached after a comment, header, footer or chart title edit, which puts the label back
        // into cell-address mode.
        owner.cellAddressLabel.setText(grid.getIndex());
        grid.invalidate();
        return true;
    }
}
