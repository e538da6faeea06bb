/*
 * Copies the sheet picked in the index dialog into owner.pendingFileName for IndexEntryListener to
 * apply.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class IndexSheetListener extends TextCallback {
    final IndexEditListener parent;

    IndexSheetListener(IndexEditListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTextEntered(String text) {
        this.parent.owner.pendingFileName = text;
    }
}
