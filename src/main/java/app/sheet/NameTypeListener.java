/*
 * Walks the user through defining a name in two chained InputDialogs, starting from the kind
 * chosen in the popup list. The first dialog asks for the name and checks it with
 * validateSheetName. The second asks for the reference and offers a sheet picker. The name is
 * built up in workbook.defaultName across the two dialogs. Its sheet comes from pendingFileName,
 * which the picker updates. defineDefaultName runs only after the reference passes its check for
 * that kind.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextCallback;
import sibling.Office.dialog.TextHandler;

/**
 * Handles the choice of which kind of name to create. The name is asked first, then the cell, area
 * or formula it refers to (prefilled from the selection) with the sheet it is on; the name is
 * defined once the reference checks out.
 */
class NameTypeListener extends TextHandler {
    final ExcelEditorView owner;

    NameTypeListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onText(final String kind) {
        // The popup list is closed before the choice is looked at, so it also goes away on "Never
        // Mind".
        if (owner.popupList != null) {
            owner.popupList.dismiss();
            owner.popupList = null;
        }
        if (kind == null || kind.equals("Never Mind"))
            return;
        // The prompt says "Cell" or "Area" for those two kinds and "Formula" for any other kind.
        new InputDialog(owner.context, "", "Enter a name for this " + (kind.equals("Cell Name") ? "Cell" : kind.equals("Area Reference") ? "Area" : "Formula"), new TextCallback() {
            @Override
            public void onTextEntered(String name) {
                // A null or rejected name ends the flow silently, and defaultName is left
                // untouched.
                if (name == null || !owner.validateSheetName(name))
                    return;
                owner.workbook.defaultName = new CellReference(name);
                String[] items = new String[owner.sheets.size()];
                for (int k = 0; k < owner.sheets.size(); k++)
                    items[k] = ((SheetGrid) owner.sheets.get(k)).title;
                // The prefill is the selection's address with every '-' removed.
                String reference = owner.gridView.getIndex().replace("-", "");
                // The name defaults to the sheet being shown, found by the grid's sheetIndex in
                // the list of titles.
                owner.pendingFileName = items[owner.gridView.sheetIndex];
                owner.nameDialog = new InputDialog(owner.context, kind.equals("Formula Reference") ? "=" : reference, "Enter the " + kind, new TextCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        if (text == null) {
                            owner.nameDialog = null;
                            return;
                        }
                        // Cell names and area references are checked by isValidCellRange with true
                        // or false. A formula only has to start with '='.
                        boolean valid = kind.equals("Cell Name") ? owner.isValidCellRange(text, true)
                                : kind.equals("Area Reference") ? owner.isValidCellRange(text, false) : text.startsWith("=");
                        if (!valid) {
                            Toast.makeText(owner.context, "Wrong Entry please correct this entry", Toast.LENGTH_LONG).show();
                            // The dialog stays open after a wrong entry because of
                            // setKeepOpen(true), so the user can correct it.
                            return;
                        }
                        owner.nameDialog.dismiss();
                        owner.nameDialog = null;
                        owner.workbook.defaultName.sheetName = owner.pendingFileName;
                        // The sheet index comes from matching titles. If two sheets share a title,
                        // the last match wins.
                        for (int k = 0; k < owner.sheets.size(); k++)
                            if (((SheetGrid) owner.sheets.get(k)).title.equals(owner.pendingFileName))
                                owner.workbook.defaultName.sheetIndex = k;
                        owner.workbook.defaultName.formula = kind.equals("Formula Reference") ? owner.formatFormulaRange(text) : text;
                        owner.workbook.defineDefaultName();
                        owner.gridView.invalidate();
                    }
                });
                // Each pick in the sheet list only updates pendingFileName, which is read when the
                // reference is accepted.
                owner.nameDialog.setKeepOpen(true).addOption(owner.pendingFileName, items, new TextCallback() {
                    @Override
                    public void onTextEntered(String sheetName) {
                        owner.pendingFileName = sheetName;
                    }
                });
                owner.nameDialog.showWithAnimation(300, 250);
            }
        }).showWithAnimation(300, 250);
    }
}
