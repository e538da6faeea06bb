/*
 * Runnable that asks the MainOffice instance to refresh its layout when it runs.
 */
package app.sheet;

import sibling.Office.pro.MainOffice;

class StartupRunnable implements Runnable
{
    final ExcelEditorView sheet;

    StartupRunnable(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        MainOffice.instance.refreshLayout();
    }
}
