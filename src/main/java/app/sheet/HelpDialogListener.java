/*
 * Runs when the toolbar help dialog reports back. It restores the saved toolbar layout, then
 * refreshes the controls for the selected cell. A null cell gets no refresh.
 */
package app.sheet;

import sibling.Office.dialog.FlagListener;

class HelpDialogListener implements FlagListener
{
    final HelpButtonTouchListener touchListener;

    HelpDialogListener(HelpButtonTouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    @Override
    public void onToggled(boolean value)
    {
        touchListener.sheet.loadToolbarLayout();
        // The else belongs to the textMode test. Cells with textMode 49 refresh the formula input
        // spans at its selection end instead of the style buttons.
        if(touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol] != null)
            if (touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol].textMode == 49)
                touchListener.sheet.formulaInput.refreshSpans(touchListener.sheet.formulaInput.selectionEnd, false);
            else
            {
                // Each set flag of the cell presses one button through setbutd: filled 0, hidden
                // 1, locked 2, closed 3.
                if (touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol].filled)
                    touchListener.sheet.setbutd(0);

                if (touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol].hidden)
                    touchListener.sheet.setbutd(1);

                if (touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol].closed)
                    touchListener.sheet.setbutd(3);

                if (touchListener.sheet.gridView.cells[touchListener.sheet.gridView.curRow][touchListener.sheet.gridView.curCol].locked)
                    touchListener.sheet.setbutd(2);
            }
    }
}
