/*
 * Toggles bold from a toolbar button. While a toolbar help dialog is open, a touch only swaps the
 * button image. Otherwise each release flips view.boldOn and applies the change either to the
 * selected grid cell or to the formula input. The grid path sets the cell's filled flag and
 * redraws its text through gridView.setCellText. The text path calls formulaInput.applyStyle or
 * applyStyleToSelection. The editor's boldOn flag holds the current state and decides which way
 * the next release toggles.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class BoldTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    BoldTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        // While ToolbarHelpDialog.currentInstance is set, the button only shows its pressed and
        // released images and never changes boldOn, a cell or the input text.
        if (ToolbarHelpDialog.currentInstance != null)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                view.boldButton.setBackgroundResource(R.raw.boldon);

                return true;
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                view.boldButton.setBackgroundResource(R.raw.boldoff);

                System.gc();

                // Releasing clears view.isSaving, the flag the sheet and page listeners check
                // before starting an action.
                view.isSaving = false;

                return true;
            }
            else
            {
                // Any other action, such as a move or cancel, restores the released image and
                // returns false so the event is not consumed.
                view.boldButton.setBackgroundResource(R.raw.boldoff);

                System.gc();

                view.isSaving = false;

                return false;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // boldOn is the state before this release, so true here means the release turns bold
            // off.
            if (view.boldOn)
            {
                view.boldButton.setBackgroundResource(R.raw.boldoff);

                // The grid cell is the target when it is empty or its textMode is not '1'; a cell
                // whose textMode is '1' falls through to the formula input below.
                if ((view.gridView.cells[view.gridView.curRow][view.gridView.curCol] == null)
                        || (view.gridView.cells[view.gridView.curRow][view.gridView.curCol].textMode != '1'))
                {
                    // pendingFileName is reused to hold the address label's text. When it reads
                    // "Comment", "Header", "Footer" or "Chart Title", the input holds that text
                    // rather than a cell, so styling also goes to the formula input.
                    view.pendingFileName = view.cellAddressLabel.getText().toString();

                    if ((view.pendingFileName.equals("Comment") || view.pendingFileName.equals("Header") || view.pendingFileName.equals("Footer")
                            || view.pendingFileName.equals("Chart Title")) == false)
                    {
                        if (view.gridView.cells[view.gridView.curRow][view.gridView.curCol] == null)
                        {
                            // An empty slot gets a new ShapeStyle, built with the column before
                            // the row, so the flag has somewhere to live.
                            view.gridView.cells[view.gridView.curRow][view.gridView.curCol] = new ShapeStyle(
                                    view.gridView.curCol, view.gridView.curRow);
                        }

                        // filled follows boldOn. It is false when bold is switched off here and
                        // true in the matching step of the other branch.
                        view.gridView.cells[view.gridView.curRow][view.gridView.curCol].filled = false;

                        // The cell is redrawn with its label when that is non-null and non-empty,
                        // otherwise with its text, in its strokeColor.
                        view.gridView.setCellText(((view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label != null)
                                && (view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label.length() > 0))
                                        ? view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label
                                        : view.gridView.cells[view.gridView.curRow][view.gridView.curCol].text,
                                view.gridView.cells[view.gridView.curRow][view.gridView.curCol].strokeColor, view.gridView.curRow,
                                view.gridView.curCol);

                        view.gridView.invalidate();

                        view.boldOn = false;

                        // Returning here skips the formula-input step, so each release changes
                        // only one target.
                        return true;
                    }
                }

                // With a selection active, the style goes to the selected range, otherwise through
                // applyStyle. Code 4 is passed when bold is turned off and 0 when it is turned on.
                if (view.formulaInput.selecting)
                {
                    view.formulaInput.applyStyleToSelection(4);
                }
                else
                {
                    view.formulaInput.applyStyle(4);
                }

                view.boldOn = false;
            }
            else
            {
                // Turning bold on mirrors the branch above, with filled and boldOn set to true.
                view.boldButton.setBackgroundResource(R.raw.boldon);

                if ((view.gridView.cells[view.gridView.curRow][view.gridView.curCol] == null)
                        || (view.gridView.cells[view.gridView.curRow][view.gridView.curCol].textMode != '1'))
                {
                    view.pendingFileName = view.cellAddressLabel.getText().toString();

                    if ((view.pendingFileName.equals("Comment") || view.pendingFileName.equals("Header") || view.pendingFileName.equals("Footer")
                            || view.pendingFileName.equals("Chart Title")) == false)
                    {
                        if (view.gridView.cells[view.gridView.curRow][view.gridView.curCol] == null)
                        {
                            view.gridView.cells[view.gridView.curRow][view.gridView.curCol] = new ShapeStyle(
                                    view.gridView.curCol, view.gridView.curRow);
                        }

                        view.gridView.cells[view.gridView.curRow][view.gridView.curCol].filled = true;

                        view.gridView.setCellText(((view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label != null)
                                && (view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label.length() > 0))
                                        ? view.gridView.cells[view.gridView.curRow][view.gridView.curCol].label
                                        : view.gridView.cells[view.gridView.curRow][view.gridView.curCol].text,
                                view.gridView.cells[view.gridView.curRow][view.gridView.curCol].strokeColor, view.gridView.curRow,
                                view.gridView.curCol);

                        view.gridView.invalidate();

                        view.boldOn = true;

                        return true;
                    }
                }

                if (view.formulaInput.selecting)
                {
                    view.formulaInput.applyStyleToSelection(0);
                }
                else
                {
                    view.formulaInput.applyStyle(0);
                }

                view.boldOn = true;
            }
        }

        // Outside help mode, every action other than ACTION_UP reaches this line without changing
        // the image or any state, and is still consumed.
        return true;
    }
}
