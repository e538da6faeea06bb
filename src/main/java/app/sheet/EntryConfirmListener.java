/*
 * Applies a range typed in the dialog opened by EditCellListener. A null entry just drops
 * owner.nameDialog. A range that passes isValidCellRange(text, true) closes the dialog, swaps the
 * old defined name for owner.workbook.defaultName under the sheet name in pendingFileName, and
 * redraws. Any other text shows a toast asking for a correction.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class EntryConfirmListener extends TextCallback {
    final EditCellListener parent;
    private final String parentKey;

    EntryConfirmListener(EditCellListener parent, String parentKey) {
        this.parent = parent;
        this.parentKey = parentKey;
    }

    @Override
    public void onTextEntered(String text) {
        if (text == null) {
            this.parent.owner.nameDialog = null;
        } else if (this.parent.owner.isValidCellRange(text, true)) {
            try {
                this.parent.owner.nameDialog.dismiss();
                this.parent.owner.nameDialog = null;
                this.parent.owner.workbook.removeName(this.parentKey);
                this.parent.owner.workbook.defaultName.sheetName = this.parent.owner.pendingFileName;
                // The index comes from the sheet shown in the grid, not from the chosen sheet
                // name.
                this.parent.owner.workbook.defaultName.sheetIndex = this.parent.owner.gridView.sheetIndex;
                this.parent.owner.workbook.defaultName.formula = text;
                this.parent.owner.workbook.defineDefaultName();
                this.parent.owner.gridView.invalidate();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this.parent.owner.context, "Wrong Entry please correct this entry", Toast.LENGTH_LONG).show();
        }
    }
}
