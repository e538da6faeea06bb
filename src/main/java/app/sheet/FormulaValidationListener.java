/*
 * Checks the formula typed in the name-editing dialog. A valid formula replaces the old defined
 * name cellRef with the name held in workbook.defaultName.
 */
package app.sheet;

import android.widget.Toast;

import org.apache.poi.hssf.usermodel.PoiAccess;

import sibling.Office.dialog.TextCallback;

class FormulaValidationListener extends TextCallback
{
    final FormulaEditListener formulaEdit;
    private final String cellRef;

    FormulaValidationListener(FormulaEditListener formulaEdit, String cellRef)
    {
        this.formulaEdit = formulaEdit;
        this.cellRef = cellRef;
    }

    @Override
    public void onTextEntered(String value)
    {
        if (value == null)
        {
            // Cancel only drops the dialog reference; the old name stays defined.
            formulaEdit.sheet.nameDialog = null;
        } else if (!value.isEmpty() && PoiAccess.isFormula(value.subSequence(1, value.length()).toString(), formulaEdit.sheet.workbook.workbook, formulaEdit.sheet.gridView.sheetIndex))
        {
            try
            {
                formulaEdit.sheet.nameDialog.dismiss();
                formulaEdit.sheet.nameDialog = null;
                // The old name is removed first, then defaultName gets the grid's current sheet
                // name, index and formatted formula before it is defined. Errors in these steps
                // are swallowed.
                formulaEdit.sheet.workbook.removeName(cellRef);
                value = formulaEdit.sheet.formatFormulaRange(value);
                formulaEdit.sheet.workbook.defaultName.sheetName = formulaEdit.sheet.gridView.sheetName;
                formulaEdit.sheet.workbook.defaultName.sheetIndex = formulaEdit.sheet.gridView.sheetIndex;
                formulaEdit.sheet.workbook.defaultName.formula = value;
                formulaEdit.sheet.workbook.defineDefaultName();
            } catch (Throwable ignored)
            {
            }
        } else
        {
            // The dialog stays open, so the entry can be corrected.
            Toast.makeText(formulaEdit.sheet.context, "Wrong Entry please correct this entry", Toast.LENGTH_LONG).show();
        }
    }
}
