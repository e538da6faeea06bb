/*
 * Runnable that shows the long save-failure toast on the sheet's context; it carries no other
 * state.
 */
package app.sheet;

import android.widget.Toast;

class SaveErrorNotifier implements Runnable
{
    final ExcelEditorView sheet;

    SaveErrorNotifier(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        Toast.makeText(sheet.context, "An error occured while trying to save this file, please contact support or try again.", Toast.LENGTH_LONG).show();
    }
}
