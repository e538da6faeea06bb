/*
 * Handles the pick from the sheet list opened by SheetTabTouchListener. Null, meaning the list
 * closed, clears view.formatDialog. Any other entry, of the form "n : title", is parsed back to a
 * zero-based index and passed to view.startBackgroundSave, unless that sheet is already shown.
 * view.isSaving is held while parsing and switching, and a pick is ignored if the flag is already
 * set.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class SheetMenuListener extends TextHandler
{
    final SheetTabTouchListener listener;

    SheetMenuListener(SheetTabTouchListener listener)
    {
        super();

        this.listener = listener;
    }

    @Override
    public void onText(String text)
    {
        if (text == null)
        {
            listener.view.formatDialog = null;
        }
        else
        {
            // The list is dismissed here only when view.showGridLines is set, and errors from
            // dismissing are ignored.
            if (listener.view.showGridLines)
            {
                try
                {
                    listener.view.formatDialog.dismiss();
                    listener.view.formatDialog = null;
                }
                catch (Throwable ignored)
                {
                }
            }

            if (listener.view.isSaving)
            {
                return;
            }

            listener.view.isSaving = true;

            try
            {
                // entries look like "<number> : <title>"
                short index = (short) (Short.parseShort((text.substring(0, (text.indexOf(":") - 1))).trim()) - 1);

                // Example: for "3 : Sales", indexOf(":") is 2, substring(0, 1) is "3", and the
                // index is 2. Picking the sheet already shown releases isSaving and returns.
                if (listener.view.gridView.sheetIndex == index)
                {
                    listener.view.isSaving = false;

                    return;
                }

                listener.view.startBackgroundSave(index);
            }
            catch (Throwable ex)
            {
                // A malformed entry throws while parsing and is only printed; isSaving is still
                // cleared below.
                ex.printStackTrace();
            }

            listener.view.isSaving = false;
        }
    }
}
