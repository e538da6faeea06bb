package app.sheet;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextCallback;

/**
 * First step of editing a named cell. It checks the new name, then opens a second dialog where the
 * cell and sheet are edited.
 */
class EditCellListener extends TextCallback {
    final ExcelEditorView owner;
    private final String parentKey;

    EditCellListener(ExcelEditorView owner, String parentKey) {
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
            // Held as pendingName until EntryConfirmListener accepts the cell.
            this.owner.workbook.defaultName = new CellReference(text);
            this.owner.nameDialog = new InputDialog(this.owner.context, ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).formula.replaceAll("!", ""), "Edit the Cell index", new EntryConfirmListener(this, this.parentKey));
            InputDialog dialog = this.owner.nameDialog.setKeepOpen(true);
            String sheetName = ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).sheetName;
            this.owner.pendingFileName = sheetName;
            dialog.addOption(sheetName, items, new SheetValueListener(this));
            this.owner.nameDialog.showWithAnimation(300, 250);
        }
    }
}
