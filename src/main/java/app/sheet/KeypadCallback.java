/*
 * Turns key codes from the calculator keypad dialog into edits in the formula input. Operators and
 * brackets are inserted as text, and -5 deletes. Two control codes act on the editor itself: one
 * drops the keypad dialog, the other recalculates the grid.
 */
package app.sheet;

import sibling.Office.dialog.CalcListener;

class KeypadCallback implements CalcListener {
    final KeypadToggleListener owner;

    KeypadCallback(KeypadToggleListener owner) {
        this.owner = owner;
    }

    // negative codes are operator and control keys, anything else is a digit
    @Override
    public void onKey(short key) {
        switch (key) {
            case (short) -1:
                this.owner.owner.formulaInput.insertText("/");
                return;
            case (short) -2:
                this.owner.owner.formulaInput.insertText("*");
                return;
            case (short) -3:
                this.owner.owner.formulaInput.insertText("-");
                return;
            case (short) -4:
                this.owner.owner.formulaInput.insertText("+");
                return;
            case (short) -5:
                // Removes the current selection in the formula input rather than inserting
                // anything.
                this.owner.owner.formulaInput.deleteSelection();
                return;
            case (short) -6:
                this.owner.owner.formulaInput.insertText(".");
                return;
            case (short) -7:
                this.owner.owner.formulaInput.insertText("(");
                return;
            case (short) -8:
                this.owner.owner.formulaInput.insertText(")");
                return;
            case (short) -9:
                this.owner.owner.formulaInput.insertText("=");
                return;
            case (short) -11:
                // Clearing the reference lets KeypadToggleListener build a new keypad on its next
                // tap instead of dismissing one.
                this.owner.owner.exporter = null;
                return;
            case (short) -99:
                // Recomputes the grid, then requests a redraw; postInvalidate can be called from a
                // thread other than the UI thread.
                this.owner.owner.gridView.recalculate();
                this.owner.owner.gridView.postInvalidate();
                return;
            default:
                // The short is turned into its decimal text, so key 7 inserts "7".
                this.owner.owner.formulaInput.insertText(key + "");
                return;
        }
    }
}
