/*
 * Starts a new workbook on the sheet, then clears pendingSaveCallback.
 */
package app.sheet;

class ResetStateRunnable implements Runnable
{
    final ExcelEditorView sheet;

    ResetStateRunnable(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        sheet.newWorkbook();
        sheet.pendingSaveCallback = false;
    }
}
