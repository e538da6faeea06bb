/*
 * Handles touches on the settings button. On release it opens a SettingsDialog at the button's x
 * position, below the wide toolbar or the ribbon. The dialog is prefilled with the current sheet
 * name and the header and gridline flags, and SettingsResultHandler applies the outcome.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.SettingsDialog;
import sibling.Office.pro.R;

class SettingsTouchListener implements View.OnTouchListener {

    final ExcelEditorView sheet;

    SettingsTouchListener(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch action first closes a formatDialog in mode 2 that is not already dismissing.
        if (!(sheet.formatDialog == null || sheet.formatDialog.dismissing || sheet.formatDialog.mode != (byte) 2)) {
            sheet.formatDialog.dismiss();
            sheet.formatDialog = null;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.settingsButton.setBackgroundResource(R.raw.settingson);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                int[] calcViewPoint = new int[2];
                sheet.settingsButton.getLocationOnScreen(calcViewPoint);
                // The button image is not reset on release; SettingsResultHandler does that when
                // the dialog reports back.
                sheet.contextMenu = new SettingsDialog(sheet.context, sheet.gridView.sheetName, sheet.gridView.showHeaders, sheet.gridView.showGridLines, new SettingsResultHandler(this));
                sheet.contextMenu.showAt(calcViewPoint[0], sheet.wideLayout ? sheet.wideToolbar.getBottom() : sheet.ribbon.getBottom());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            System.gc();
            sheet.isSaving = false;
            return true;
        } else {
            sheet.settingsButton.setBackgroundResource(R.raw.settings);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
    }

}
