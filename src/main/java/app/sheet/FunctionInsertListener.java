package app.sheet;

import sibling.Office.dialog.TextHandler;

/**
 * Inserts the function picked from a formula category list into the formula input, starting the
 * input with "=" when it is empty.
 */
class FunctionInsertListener extends TextHandler {
    final ExcelEditorView owner;

    FunctionInsertListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String name) {
        if (name == null) {
            owner.formatDialog = null;
            return;
        }
        if (owner.formatDialog != null) {
            owner.formatDialog.dismiss();
            owner.formatDialog = null;
        }
        if (owner.formulaInput.text == null || owner.formulaInput.text.length() == 0)
            owner.formulaInput.insertText("=");
        // insertText moves the caret by one, so the call goes in a character at a time.
        for (char c : (name + "()").toCharArray())
            owner.formulaInput.insertText(Character.toString(c));
        owner.formulaInput.setSelection(owner.formulaInput.selectionEnd - 1);
        owner.formulaInput.invalidate();
    }
}
