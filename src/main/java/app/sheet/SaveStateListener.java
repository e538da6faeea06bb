/*
 * Flag callback that hands the dialog's boolean straight to the sheet's finishLoad and keeps no
 * state.
 */
package app.sheet;

import sibling.Office.dialog.FlagListener;

class SaveStateListener implements FlagListener
{
    final ExcelEditorView sheet;

    SaveStateListener(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onToggled(boolean value)
    {
        sheet.finishLoad(value);
    }
}
