/*
 * Moves to the last sheet from a toolbar button. A press swaps in the pressed image. A release
 * calls view.startBackgroundSave with the index sheetCount - 1 unless that sheet is already shown.
 * view.isSaving is checked first and held around the call. It is cleared afterwards, and also on
 * any move or cancel.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class LastSheetTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    LastSheetTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.lastPageButton.setBackgroundResource(R.raw.laston);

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

            // The last index is sheetCount - 1. With 5 sheets the target is 4, and the release
            // does nothing but reset the button when sheet 4 is shown.
            if (view.gridView.sheetIndex != view.sheetCount - 1)
            {
                view.startBackgroundSave((short) (view.sheetCount - 1));
            }

            view.lastPageButton.setBackgroundResource(R.raw.last);
            System.gc();
            view.isSaving = false;
        }
        else
        {
            // A move or cancel restores the released image, clears isSaving and returns false.
            view.lastPageButton.setBackgroundResource(R.raw.last);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
