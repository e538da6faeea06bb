/*
 * Stores the sheet picked in EditCellListener's dialog in owner.pendingFileName, where
 * EntryConfirmListener reads it.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class SheetValueListener extends TextCallback {
    final EditCellListener parent;

    SheetValueListener(EditCellListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTextEntered(String text) {
        this.parent.owner.pendingFileName = text;
    }
}
