/*
 * Takes the new text for the defined name cellRef and, if validateSheetName accepts it, opens a
 * second dialog to edit that name's formula and sheet. The new name is parked in
 * workbook.defaultName for FormulaValidationListener to complete.
 */
package app.sheet;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextCallback;

class FormulaEditListener extends TextCallback
{
    final ExcelEditorView sheet;
    final private String cellRef;

    FormulaEditListener(ExcelEditorView sheet, String selected)
    {
        this.sheet = sheet;
        this.cellRef = selected;
    }

    @Override
    public void onTextEntered(String value)
    {
        // A null value means the dialog was cancelled.
        if (value == null)
        {
            return;
        }
        // A name that fails validateSheetName only gets that method's toast, and no editor opens.
        if (sheet.validateSheetName(value))
        {
            // Sheet titles for the option list are read in key order 0 to size-1.
            String[] sheetList = new String[sheet.sheets.size()];

            for (int i = 0; i < sheet.sheets.size(); ++i)
            {
                sheetList[i] = sheet.sheets.get(i).title;
            }
            sheet.workbook.defaultName = new CellReference(value);
            // The formula is shown with "!" and "$" removed, so "$A$1:$B$2" appears as "=A1:B2".
            sheet.nameDialog = new InputDialog(sheet.context, "=" + sheet.workbook.definedNames.get(sheet.workbook.definedNames.indexOf(cellRef)).formula.replaceAll("!", "").replaceAll("\\$", ""), "Edit the Formula", new FormulaValidationListener(this, cellRef));
            // Kept open so that a rejected formula can be corrected in place.
            InputDialog dialog = sheet.nameDialog.setKeepOpen(true);
            // The name's current sheet is preselected and stored in pendingFileName.
            // FormulaTextListener overwrites it when another sheet is picked.
            dialog.addOption(sheet.pendingFileName = sheet.workbook.definedNames.get(sheet.workbook.definedNames.indexOf(cellRef)).sheetName, sheetList, new FormulaTextListener(this));
            sheet.nameDialog.showWithAnimation(300, 250);
        }
    }
}
