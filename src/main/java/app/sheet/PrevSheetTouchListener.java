/*
 * Moves one sheet back from a toolbar button. A press swaps in the pressed image. A release calls
 * view.startBackgroundSave with the previous index unless sheet 0 is shown. view.isSaving is
 * checked first so nothing happens while another action holds it. The flag is held around the
 * call, then cleared afterwards and on any other action.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PrevSheetTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    PrevSheetTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.prevPageButton.setBackgroundResource(R.raw.backon);

            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (view.isSaving)
            {
                return true;
            }
            else
            {
                view.isSaving = true;
            }

            // There is no wrap-around: on the first sheet the release only resets the button.
            if (view.gridView.sheetIndex != 0)
            {
                // gridView.sheetIndex is the shown sheet's index. The guard above keeps this from
                // going below 0.
                view.startBackgroundSave((short) (view.gridView.sheetIndex - 1));
            }

            view.prevPageButton.setBackgroundResource(R.raw.back);
            System.gc();
            view.isSaving = false;
        }
        else
        {
            // A move or cancel restores the released image, clears isSaving and returns false.
            view.prevPageButton.setBackgroundResource(R.raw.back);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
