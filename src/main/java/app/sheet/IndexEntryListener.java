/*
 * Applies the value from the "Edit this index" dialog. Any text starting with '=' is accepted
 * without a range check and stored as typed. Other text must pass isValidCellRange(text, false). A
 * null entry clears nameDialog, and rejected text shows a toast while the dialog stays open.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class IndexEntryListener extends TextCallback {
    final IndexEditListener parent;
    private final String parentKey;

    IndexEntryListener(IndexEditListener parent, String parentKey) {
        this.parent = parent;
        this.parentKey = parentKey;
    }

    @Override
    public void onTextEntered(String text) {
        if (text == null) {
            this.parent.owner.nameDialog = null;
        } else if ((!text.isEmpty() && text.charAt(0) == '=') || this.parent.owner.isValidCellRange(text, false)) {
            try {
                this.parent.owner.nameDialog.dismiss();
                this.parent.owner.nameDialog = null;
                this.parent.owner.workbook.removeName(this.parentKey);
                this.parent.owner.workbook.defaultName.sheetName = this.parent.owner.pendingFileName;
                // The sheet index is taken from the grid's current sheet, while sheetName comes
                // from the picker.
                this.parent.owner.workbook.defaultName.sheetIndex = this.parent.owner.gridView.sheetIndex;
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
