/*
 * Handles the dismiss choice of the new-workbook prompt. It closes the dialog, ignoring anything
 * dismiss throws, and always clears view.progressDialog, keeping the current workbook.
 */
package app.sheet;

import android.view.View;

class NewWorkbookCancelListener implements View.OnClickListener
{
    final NewWorkbookTouchListener listener;

    NewWorkbookCancelListener(NewWorkbookTouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        try
        {
            listener.view.progressDialog.dismiss();
        }
        catch (Throwable ignored)
        {
        }

        listener.view.progressDialog = null;
    }
}
