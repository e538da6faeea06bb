/*
 * Adds a sheet from a toolbar button. Any touch first closes an open format dialog in mode 2 that
 * is not already dismissing. A press then shows the pressed image, and a release calls
 * view.addNewSheet. view.isSaving, the flag the other toolbar listeners check, is checked before
 * the call and held around it. It is cleared afterwards and on any other action.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class NewPageTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    NewPageTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        // This closing step runs for presses and moves as well as releases.
        if (view.formatDialog != null)
        {
            if (view.formatDialog.dismissing == false)
            {
                if (view.formatDialog.mode == 2)
                {
                    view.formatDialog.dismiss();
                    view.formatDialog = null;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.newPageButton.setBackgroundResource(R.raw.newpageon);

            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // While another action holds isSaving, the release is consumed and no sheet is added.
            if (view.isSaving)
            {
                return true;
            }
            else
            {
                view.isSaving = true;
            }

            view.addNewSheet();

            view.newPageButton.setBackgroundResource(R.raw.newpage);
            System.gc();
            view.isSaving = false;
        }
        else
        {
            // A move or cancel restores the released image, clears isSaving and returns false.
            view.newPageButton.setBackgroundResource(R.raw.newpage);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
