/*
 * Drives the delete-sheet button. A press shows the pressed image. A release either refuses when
 * only one sheet exists, or opens a confirmation InfoDialog wired to DeletePageConfirmListener and
 * DeletePageCancelListener. That dialog is kept in view.progressDialog, and both listeners dismiss
 * it and set the field back to null.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DeletePageTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    DeletePageTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        // For every touch action, including a press, an open format dialog in mode 2 that is not
        // already dismissing is closed first.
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
            view.deletePageButton.setBackgroundResource(R.raw.deletepageon);

            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The last remaining sheet cannot be deleted: the user gets a toast, the button
            // resets, and no prompt is shown.
            if (view.sheetCount == 1)
            {
                Toast.makeText(view.context, "Cannot delete this sheet", Toast.LENGTH_LONG).show();

                view.deletePageButton.setBackgroundResource(R.raw.deletepage);
                System.gc();
                view.isSaving = false;

                return true;
            }

            // view.isSaving is shared with the sheet-navigation listeners; while it is set, the
            // release is consumed and does nothing.
            if (view.isSaving)
            {
                return true;
            }

            view.isSaving = true;

            view.progressDialog = new InfoDialog(view.context, " Delete Sheet : " + view.gridView.sheetName,
                    "\n Do you want to delete this sheet ?");
            view.progressDialog.addAcceptIcon(view.context, new DeletePageConfirmListener(this))
                    .addDismissIcon(view.context, new DeletePageCancelListener(this));
            view.progressDialog.show();

            // show() returns at once, so isSaving is released while the prompt is still open, and
            // the deletion happens later in its listener.
            view.isSaving = false;
        }
        else
        {
            // Any other action, such as a move or cancel, resets the image and isSaving and leaves
            // the event unconsumed.
            view.deletePageButton.setBackgroundResource(R.raw.deletepage);
            System.gc();
            view.isSaving = false;

            return false;
        }

        return true;
    }
}
