/*
 * Runnable that shows a short "Saved" toast on the sheet's context.
 */
package app.sheet;

import android.widget.Toast;

class SaveSuccessNotifier implements Runnable
{
    final ExcelEditorView sheet;

    SaveSuccessNotifier(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        Toast.makeText(sheet.context, "Saved", Toast.LENGTH_SHORT).show();
    }
}
