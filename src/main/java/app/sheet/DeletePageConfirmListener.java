/*
 * Handles the accept choice of the delete-sheet prompt. It deletes the current sheet before
 * closing and clearing view.progressDialog, then restores the button image and refreshes the page
 * label so it reflects the deletion.
 */
package app.sheet;

import android.view.View;

import sibling.Office.pro.R;

class DeletePageConfirmListener implements View.OnClickListener
{
    final DeletePageTouchListener listener;

    DeletePageConfirmListener(DeletePageTouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        listener.view.deleteCurrentSheet();
        listener.view.progressDialog.dismiss();
        listener.view.progressDialog = null;
        listener.view.deletePageButton.setBackgroundResource(R.raw.deletepage);
        listener.view.updatePageLabel();
        System.gc();
    }
}
