/*
 * After a new name passes validateSheetName, stores it as a name-only defaultName. It then opens a
 * kept-open "Edit this index" dialog, prefilled with the old name's formula without '!' and fitted
 * with a sheet picker backed by IndexSheetListener. IndexEntryListener applies the result, reading
 * defaultName, pendingFileName and owner.nameDialog.
 */
package app.sheet;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextCallback;

class IndexEditListener extends TextCallback {
    final ExcelEditorView owner;
    private final String parentKey;

    IndexEditListener(ExcelEditorView owner, String parentKey) {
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
            ExcelEditorView excelEditorView = this.owner;
            InputDialog dialog = new InputDialog(this.owner.context, ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).formula.replaceAll("!", ""), "Edit this index", new IndexEntryListener(this, this.parentKey));
            String sheetName = ((CellReference) this.owner.workbook.definedNames.get(this.owner.workbook.definedNames.indexOf(this.parentKey))).sheetName;
            this.owner.pendingFileName = sheetName;
            // nameDialog holds the dialog returned by addOption. It is set before the dialog
            // shows, since IndexEntryListener dismisses it on a valid entry.
            excelEditorView.nameDialog = dialog.addOption(sheetName, items, new IndexSheetListener(this));
            this.owner.nameDialog.setKeepOpen(true);
            this.owner.nameDialog.showWithAnimation(300, 250);
        }
    }
}
