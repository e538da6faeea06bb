/*
 * Stores the sheet picked in the formula dialog's option list into pendingFileName, replacing the
 * preselected sheet.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class FormulaTextListener extends TextCallback
{
    final FormulaEditListener formulaEdit;

    FormulaTextListener(FormulaEditListener formulaEdit)
    {
        this.formulaEdit = formulaEdit;
    }

    @Override
    public void onTextEntered(String text)
    {
        formulaEdit.sheet.pendingFileName = text;
    }
}
