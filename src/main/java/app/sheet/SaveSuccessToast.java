/*
 * Runnable that shows a short "Saved" toast. Any exception thrown while showing it is swallowed.
 */
package app.sheet;

import android.widget.Toast;

class SaveSuccessToast implements Runnable
{
    final ExcelEditorView sheet;

    SaveSuccessToast(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        try
        {
            Toast.makeText(sheet.context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored)
        {
        }
    }
}
