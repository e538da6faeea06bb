/*
 * Handles the new name typed for an existing defined name. Once the name passes validateSheetName,
 * it stores a name-only CellReference as the workbook's defaultName. It then opens a kept-open
 * dialog for the range, with a sheet picker. The picked sheet reaches owner.pendingFileName
 * through AreaSheetListener. AreaEntryListener later reads both defaultName and pendingFileName,
 * so both are set before the dialog shows.
 */
package app.sheet;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextCallback;

class AreaEditListener extends TextCallback {
    final ExcelEditorView owner;
    private final String parentKey;

    AreaEditListener(ExcelEditorView owner, String parentKey) {
        this.owner = owner;
        this.parentKey = parentKey;
    }

    @Override
    public void onTextEntered(String text) {
        if (text != null && this.owner.validateSheetName(text)) {
            String[] items = new String[this.owner.sheets.size()];
            for (int k = 0; k < this.owner.sheets.size(); k++) {
                items[k] = ((SheetGrid) this.owner.sheets.get(k)).title;
            }
            this.owner.workbook.defaultName = new CellReference(text);
            // The range field starts with the old name's formula with every '!' removed, and the
            // old entry is found through definedNames.indexOf(parentKey).
            this.owner.nameDialog = new InputDialog(this.owner.context, ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).formula.replaceAll("!", ""), "Edit the Area Cells index", new AreaEntryListener(this, this.parentKey));
            InputDialog dialog = this.owner.nameDialog.setKeepOpen(true);
            String sheetName = ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).sheetName;
            this.owner.pendingFileName = sheetName;
            dialog.addOption(sheetName, items, new AreaSheetListener(this));
            this.owner.nameDialog.showWithAnimation(300, 250);
        }
    }
}
