/*
 * Applies the edited range from the dialog opened by AreaEditListener. A null entry only forgets
 * the dialog. A range accepted by isValidCellRange(text, false) closes the dialog, renames
 * matching cell comments, replaces the old defined name with the prepared defaultName and redraws
 * the grid. Any other text shows a toast and leaves the kept-open dialog up for correction.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class AreaEntryListener extends TextCallback {
    final AreaEditListener parent;
    private final String parentKey;

    AreaEntryListener(AreaEditListener parent, String parentKey) {
        this.parent = parent;
        this.parentKey = parentKey;
    }

    @Override
    public void onTextEntered(String text) {
        if (text == null) {
            this.parent.owner.nameDialog = null;
        } else if (this.parent.owner.isValidCellRange(text, false)) {
            try {
                this.parent.owner.nameDialog.dismiss();
                this.parent.owner.nameDialog = null;
                // Point every cell that referenced the old name at the new one.
                for (int i = 0; i < this.parent.owner.sheets.size(); i++) {
                    SheetGrid sheet = (SheetGrid) this.parent.owner.sheets.get(i);
                    for (int j = 0; j < sheet.cells.length; j++) {
                        for (int k = 0; k < sheet.cells[j].length; k++) {
                            // Null cells and null comments are skipped, and only comments exactly
                            // equal to the old key are changed.
                            if (!(sheet.cells[j][k] == null || sheet.cells[j][k].comment == null || !sheet.cells[j][k].comment.equals(this.parentKey))) {
                                sheet.cells[j][k].comment = this.parent.owner.workbook.defaultName.name;
                            }
                        }
                    }
                }
                // The old entry is removed before defineDefaultName registers the edited one.
                this.parent.owner.workbook.removeName(this.parentKey);
                this.parent.owner.workbook.defaultName.sheetName = this.parent.owner.pendingFileName;
                // The sheet index is looked up by the name chosen in the picker, not taken from
                // the sheet shown in the grid.
                this.parent.owner.workbook.defaultName.sheetIndex = this.parent.owner.workbook.workbook.getSheetIndex(this.parent.owner.pendingFileName);
                this.parent.owner.workbook.defaultName.formula = text;
                this.parent.owner.workbook.defineDefaultName();
                this.parent.owner.gridView.invalidate();
            } catch (Throwable th) {
            }
        } else {
            Toast.makeText(this.parent.owner.context, "Wrong Entry please correct this entry", Toast.LENGTH_LONG).show();
        }
    }
}
