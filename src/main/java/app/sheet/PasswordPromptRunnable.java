/*
 * Shows the password dialog for a protected file, with an empty starting text. The entry goes to
 * PasswordEntryListener. The dialog size comes from the display dpi, 2 × xdpi by 0.9 × ydpi, for
 * example 640 by 288 at 320 dpi.
 */
package app.sheet;

import sibling.Office.dialog.InputDialog;
import sibling.Office.pro.MainOffice;

class PasswordPromptRunnable implements Runnable
{
    final ExcelEditorView sheet;

    PasswordPromptRunnable(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        (new InputDialog(sheet.context, "", "The file is password protected, Please enter a password", new PasswordEntryListener(this))).showWithAnimation((int) (2 * MainOffice.instance.resources.getDisplayMetrics().xdpi), (int) (0.9f * MainOffice.instance.resources.getDisplayMetrics().ydpi));
    }
}
