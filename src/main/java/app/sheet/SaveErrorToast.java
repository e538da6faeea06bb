/*
 * Runnable that shows the same long save-failure toast as SaveErrorNotifier, using the sheet's
 * context.
 */
package app.sheet;

import android.widget.Toast;

class SaveErrorToast implements Runnable
{
    final ExcelEditorView sheet;

    SaveErrorToast(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        Toast.makeText(sheet.context, "An error occured while trying to save this file, please contact support or try again.", Toast.LENGTH_LONG).show();

    }
}
