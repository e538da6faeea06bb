/*
 * Flag callback that hands the dialog's boolean straight to the sheet's finishSave and keeps no
 * state of its own.
 */
package app.sheet;

import sibling.Office.dialog.FlagListener;

class ChangeFlagListener implements FlagListener
{
    final ExcelEditorView sheet;

    ChangeFlagListener(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onToggled(boolean value)
    {
        sheet.finishSave(value);
    }
}
