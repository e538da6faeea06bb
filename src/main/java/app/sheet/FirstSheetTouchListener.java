/*
 * Moves to the first sheet from a toolbar button. A press swaps in the pressed image. A release
 * calls view.startBackgroundSave(0) unless sheet 0 is already shown. view.isSaving is held around
 * that call and checked first, so nothing happens while another action holds it. The flag is
 * cleared afterwards, and also on any other action.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class FirstSheetTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    FirstSheetTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.firstPageButton.setBackgroundResource(R.raw.firston);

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

            // Index 0 is the first sheet; when it is already shown, the release only resets the
            // button.
            if (view.gridView.sheetIndex != 0)
            {
                view.startBackgroundSave((short) 0);
            }

            view.firstPageButton.setBackgroundResource(R.raw.first);
            System.gc();
            view.isSaving = false;
        }
        else
        {
            // A move or cancel restores the released image, clears isSaving and returns false.
            view.firstPageButton.setBackgroundResource(R.raw.first);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
