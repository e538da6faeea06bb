/*
 * Opens the sheet picker from the page label. On release it first clears the way: it stops if the
 * font picker, border picker or format dialog is still busy, and closes any that are open. It then
 * builds one entry "n : title" per sheet and shows them in a PresetListDialog created with mode 2.
 * That dialog is stored in view.formatDialog, and its picks go to SheetMenuListener. view.isSaving
 * is held only while the list is built and shown.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SheetTabTouchListener implements View.OnTouchListener
{
    final ExcelEditorView view;

    SheetTabTouchListener(ExcelEditorView editor)
    {
        view = editor;
    }

    @Override
    public boolean onTouch(View pageLabel, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            view.pageLabel.setBackgroundResource(R.raw.colorframeon);

            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            view.pageLabel.setBackgroundResource(R.raw.colorframe);

            // While fontPicker.shown is true, the release is consumed and nothing opens. Otherwise
            // a picker that is not already dismissing is closed.
            if (view.fontPicker != null)
            {
                if (view.fontPicker.shown == true)
                {
                    return true;
                }

                if (view.fontPicker.dismissing == false)
                {
                    view.fontPicker.dismiss();
                    view.fontPicker = null;
                }
            }

            if (view.borderPicker != null)
            {
                // Likewise, the release is dropped while borderPicker.animating is true.
                if (view.borderPicker.animating == true)
                {
                    return true;
                }

                if (view.borderPicker.dismissing == false)
                {
                    view.borderPicker.dismiss();
                    view.borderPicker = null;
                }
            }

            if (view.formatDialog != null)
            {
                // A format dialog that is dismissing or showing blocks the release. One in mode 2
                // is closed and the tap ends there. Any other format dialog is closed and the list
                // still opens.
                if (view.formatDialog.dismissing == true)
                {
                    return true;
                }

                if (view.formatDialog.showing == true)
                {
                    return true;
                }

                if (view.formatDialog.mode == 2)
                {
                    view.formatDialog.dismiss();
                    view.formatDialog = null;
                    return true;
                }

                view.formatDialog.dismiss();
                view.formatDialog = null;
            }

            if (view.isSaving)
            {
                return true;
            }

            view.isSaving = true;

            int[] position = new int[2];

            view.pageLabel.getLocationOnScreen(position);

            String[] choices;

            try
            {
                // Entries are numbered from 1. If building them throws, for example when sheets
                // has fewer than sheetCount entries, the tap is dropped and isSaving cleared.
                choices = new String[view.sheetCount];

                for (short i = 0; i < view.sheetCount; i++)
                {
                    choices[i] = (i + 1) + " : " + ((SheetGrid) view.sheets.get((int) i)).title;
                }
            }
            catch (Throwable ex)
            {
                System.gc();
                view.isSaving = false;

                return true;
            }

            view.formatDialog = new PresetListDialog(view.context, choices, (byte) 2, ExcelEditorView.instance, "Sheets",
                    new SheetMenuListener(this));
            // The list opens at the label's screen x, below the wide toolbar or the ribbon
            // depending on wideLayout. The two size arguments scale base values 400 and 500 by
            // heightScale and widthScale times buttonScale over 50. With both scales at 1.0 and
            // buttonScale at 50, they come to 400 and 500.
            view.formatDialog.showAt(position[0], (view.wideLayout ? view.wideToolbar.getBottom() : view.ribbon.getBottom()), (int) (400.0f * MainOffice.instance.heightScale
                    * MainOffice.instance.buttonScale / 50.0f), (int) (500.0f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0f), view.pageLabel.getWidth());
            System.gc();
            view.isSaving = false;

            return true;
        }
        else
        {
            // A move or cancel restores the label's frame, clears isSaving and returns false.
            view.pageLabel.setBackgroundResource(R.raw.colorframe);
            System.gc();
            view.isSaving = false;

            return false;
        }
    }
}
