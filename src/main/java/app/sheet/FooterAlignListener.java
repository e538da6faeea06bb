/*
 * Receives the choice from a Left/Center/Right popup for sheet footers. Null means the popup
 * closed, and only view.popupList is cleared. Any other text closes the popup, keeps the choice in
 * view.clipboardText and opens a TextConfirmDialog prefilled with that footer of the current
 * sheet. FooterTextListener handles the confirmed text.
 */
package app.sheet;

import sibling.Office.dialog.TextConfirmDialog;
import sibling.Office.dialog.TextHandler;

class FooterAlignListener extends TextHandler
{
    final ExcelEditorView view;

    FooterAlignListener(ExcelEditorView editor)
    {
        super();

        view = editor;
    }

    @Override
    public void onText(String text)
    {
        if (text == null)
        {
            view.popupList = null;
        }
        else
        {
            // If dismissing the popup throws, the method returns without recording the choice or
            // opening the dialog.
            try
            {
                view.popupList.dismiss();

                view.popupList = null;
            }
            catch (Throwable ex)
            {
                return;
            }

            view.clipboardText = text;

            String prompt;

            if (text.equals("Left"))
            {
                prompt = view.workbook.getLeftFooter(view.gridView.sheetIndex);
            }
            else if (text.equals("Center"))
            {
                prompt = view.workbook.getCenterFooter(view.gridView.sheetIndex);
            }
            else
            {
                // Any text other than "Left" or "Center" selects the right footer.
                prompt = view.workbook.getRightFooter(view.gridView.sheetIndex);
            }

            view.fontMenu = new TextConfirmDialog(view.context, prompt, new FooterTextListener(this));
            view.fontMenu.show();
        }
    }
}
