/*
 * Records the sheet picked in the area dialog into owner.pendingFileName, where AreaEntryListener
 * reads it on confirm.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class AreaSheetListener extends TextCallback {
    final AreaEditListener parent;

    AreaSheetListener(AreaEditListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTextEntered(String text) {
        this.parent.owner.pendingFileName = text;
    }
}
