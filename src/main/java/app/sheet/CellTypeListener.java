package app.sheet;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.PoiAccess;
import org.apache.poi.ss.usermodel.BuiltinFormats;

import sibling.Office.dialog.TextHandler;

/**
 * Applies the built-in number format picked from a format list to the current cell and shows the
 * cell again in that format.
 */
class CellTypeListener extends TextHandler {
    final ExcelEditorView owner;
    private final HSSFCell cell;

    CellTypeListener(ExcelEditorView owner, HSSFCell cell) {
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public void onText(String format) {
        if (format == null) {
            owner.formatDialog = null;
            return;
        }
        if (owner.formatDialog != null) {
            owner.formatDialog.dismiss();
            owner.formatDialog = null;
        }
        short index = (short) BuiltinFormats.getBuiltinFormat(format);
        if (index == -1)
            return;
        SheetView grid = owner.gridView;
        if (grid.cells[grid.curRow][grid.curCol] == null)
            grid.cells[grid.curRow][grid.curCol] = new ShapeStyle(grid.curCol, grid.curRow);
        grid.cells[grid.curRow][grid.curCol].textMode = index;
        PoiAccess.ownFormat(cell).setFormatIndex(index);
        ShapeStyle target = grid.cells[grid.curRow][grid.curCol];
        if (target.text != null) {
            grid.setCellText(target.label != null && target.label.length() > 0 ? target.label : target.text, target.strokeColor, grid.curRow, grid.curCol);
            owner.formulaInput.settext(target.label != null && target.label.length() > 0 ? target.label : target.text);
        }
        grid.invalidate();
    }
}
