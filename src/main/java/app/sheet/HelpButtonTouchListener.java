/*
 * Touch handler for the help button: swaps its pressed and normal images, and on release opens the
 * toolbar help dialog. isSaving serves as a busy flag that ignores a second release while one is
 * being handled. The toolbar layout is saved before the dialog opens, and HelpDialogListener
 * restores it when the dialog reports back.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class HelpButtonTouchListener implements View.OnTouchListener
{
    final ExcelEditorView sheet;

    HelpButtonTouchListener(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            sheet.helpButton.setBackgroundResource(R.raw.buttonshelpon);
        } else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // A release while isSaving is already set is consumed and ignored.
            if (sheet.isSaving)
            {
                return true;
            }
            sheet.isSaving = true;
            // An open format dialog is closed first unless it is already dismissing.
            if (sheet.formatDialog != null)
            {
                if (!sheet.formatDialog.dismissing)
                {
                    sheet.formatDialog.dismiss();
                    sheet.formatDialog = null;
                }
            }
            sheet.helpButton.setBackgroundResource(R.raw.buttonshelp);
            sheet.resetFontStyleButtons();
            sheet.saveToolbarLayout();
            (new ToolbarHelpDialog(sheet.context, ExcelEditorView.instance, sheet.wideLayout, (byte) 1, new HelpDialogListener(this))).show();
            System.gc();
            sheet.isSaving = false;
        } else
        {
            // Moves and cancels restore the normal image, clear the busy flag and return false,
            // leaving the event unconsumed.
            sheet.helpButton.setBackgroundResource(R.raw.buttonshelp);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
        return true;
    }
}
