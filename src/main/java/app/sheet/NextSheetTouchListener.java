/*
 * Moves one sheet forward from a toolbar button. A press swaps in the pressed image. A release
 * calls view.startBackgroundSave with the next index unless the last sheet is shown. view.isSaving
 * is checked first and held around the call. It is cleared afterwards, and also on any move or
 * cancel.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class NextSheetTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    NextSheetTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.nextPageButton.setBackgroundResource(R.raw.nexton);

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

            // There is no wrap-around. With 5 sheets, index 1 moves to 2, while index 4 only
            // resets the button.
            if (view.gridView.sheetIndex != view.sheetCount - 1)
            {
                view.startBackgroundSave((short) (view.gridView.sheetIndex + 1));
            }

            view.nextPageButton.setBackgroundResource(R.raw.next);
            System.gc();
            view.isSaving = false;
        }
        else
        {
            // A move or cancel restores the released image, clears isSaving and returns false.
            view.nextPageButton.setBackgroundResource(R.raw.next);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
