/*
 * Handles the dismiss choice of the delete-sheet prompt. It closes view.progressDialog, clears
 * that reference and restores the delete button's normal image, leaving every sheet in place.
 */
package app.sheet;

import android.view.View;

import sibling.Office.pro.R;

class DeletePageCancelListener implements View.OnClickListener
{
    final DeletePageTouchListener listener;

    DeletePageCancelListener(DeletePageTouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        listener.view.progressDialog.dismiss();
        listener.view.progressDialog = null;
        listener.view.deletePageButton.setBackgroundResource(R.raw.deletepage);
        System.gc();
    }
}
