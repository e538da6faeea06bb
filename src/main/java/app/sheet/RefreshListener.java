/*
 * Flag callback that calls restoreColumnScale on the sheet and ignores the flag value.
 */
package app.sheet;

import sibling.Office.dialog.FlagListener;

class RefreshListener implements FlagListener
{
    final ExcelEditorView sheet;

    RefreshListener(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onToggled(boolean saved)
    {
        sheet.restoreColumnScale();
    }
}
