/*
 * Starts a new workbook from a toolbar button. A press shows the pressed image. A release either
 * resets at once or asks first through an InfoDialog, stored in view.progressDialog. Its three
 * icons lead to NewWorkbookSaveListener, NewWorkbookDiscardListener and NewWorkbookCancelListener.
 * Unlike the sheet buttons, this listener never reads or writes view.isSaving.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class NewWorkbookTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    NewWorkbookTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.newFileButton.setBackgroundResource(R.raw.newfon);

            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The prompt is skipped only when both formulaInput.untouched and gridView.autoScroll are
            // true. Every other combination shows it.
            if ((view.formulaInput.untouched) && (view.gridView.autoScroll))
            {
                view.newWorkbook();

                view.updatePageLabel();

                view.invalidate();
            }
            else
            {
                // The accept icon saves through the save-as button, the cancel icon discards, and
                // the dismiss icon only closes the prompt.
                view.progressDialog = new InfoDialog(view.context, "New WorkBook", "Would you like to save the current WorkBook ?");

                view.progressDialog.addAcceptIcon(view.context, new NewWorkbookSaveListener(this))
                        .addCancelIcon(view.context, new NewWorkbookDiscardListener(this))
                        .addDismissIcon(view.context, new NewWorkbookCancelListener(this));

                // With setCancelable(false), the back key does not close the prompt, so one of its
                // three icons must be used.
                view.progressDialog.setCancelable(false);
                view.progressDialog.show();
            }

            view.newFileButton.setBackgroundResource(R.raw.newf);
            System.gc();
        }
        else
        {
            // A move or cancel restores the released image and returns false.
            view.newFileButton.setBackgroundResource(R.raw.newf);
            System.gc();

            return false;
        }

        return true;
    }
}
