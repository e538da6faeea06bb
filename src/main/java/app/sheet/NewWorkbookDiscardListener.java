/*
 * Handles the cancel choice of the new-workbook prompt, which discards the current workbook
 * without saving. It closes the prompt, then starts a new workbook and refreshes the page label
 * and the view.
 */
package app.sheet;

import android.view.View;

class NewWorkbookDiscardListener implements View.OnClickListener
{
    final NewWorkbookTouchListener listener;

    NewWorkbookDiscardListener(NewWorkbookTouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        listener.view.progressDialog.dismiss();
        listener.view.progressDialog = null;
        listener.view.newWorkbook();
        listener.view.updatePageLabel();
        listener.view.invalidate();
    }
}
