/*
 * Shows a long toast that asks for the date as a number, and runs as a Runnable on the owner's
 * context.
 */
package app.sheet;

import android.widget.Toast;

class InvalidDateNotice implements Runnable
{
    final ExcelEditorView sheet;

    InvalidDateNotice(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        Toast.makeText(sheet.context, "Invalid Date, please enter the date as a number", Toast.LENGTH_LONG).show();
    }
}
