/*
 * Applies the result of the sheet settings dialog. A new name and the headers and gridlines flags
 * go to the grid view, the current sheet and the workbook, unless another sheet already has that
 * name. The settings button image and contextMenu are reset whatever the result.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.SettingsConfirmListener;
import sibling.Office.pro.R;

class SettingsResultHandler extends SettingsConfirmListener {

    final SettingsTouchListener handler;

    SettingsResultHandler(SettingsTouchListener handler) {
        this.handler = handler;
    }

    @Override
    public void onSettingsConfirmed(String name, boolean ready, boolean gridlines) {
        if (name != null) {
            boolean found = false;
            // The clash test ignores case and skips the sheet being edited. It does not stop at
            // the first match, so each clashing sheet shows its own toast.
            for (int u = 0; u < handler.sheet.sheets.size(); u++) {
                if (u != handler.sheet.gridView.sheetIndex && ((SheetGrid) handler.sheet.sheets.get(u)).title.equalsIgnoreCase(name)) {
                    Toast.makeText(handler.sheet.context, "This sheet name is already Exist in the workbook, The Settings has not been saved.", Toast.LENGTH_LONG).show();
                    found = true;
                }
            }
            if (!found) {
                WorkbookEditor w = handler.sheet.workbook;
                short index = handler.sheet.gridView.sheetIndex;
                handler.sheet.gridView.sheetName = name;
                handler.sheet.currentSheet.title = name;
                handler.sheet.gridView.showHeaders = ready;
                handler.sheet.currentSheet.ready = ready;
                handler.sheet.gridView.showGridLines = gridlines;
                handler.sheet.currentSheet.showGridLines = gridlines;
                // The workbook is updated under the sheet index read from the grid view.
                w.updateSheet(index, name, ready, gridlines);
            }
            // Repaints even when a clash kept the old settings.
            handler.sheet.gridView.invalidate();
        }
        handler.sheet.settingsButton.setBackgroundResource(R.raw.settings);
        System.gc();
        handler.sheet.contextMenu = null;
    }
}
