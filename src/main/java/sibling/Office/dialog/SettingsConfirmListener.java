/*
 * SettingsDialog passes a null name and false flags when closed by cancel, by an outside touch or
 * after a failed confirm.
 */
package sibling.Office.dialog;

public abstract class SettingsConfirmListener {
public abstract void onSettingsConfirmed(String sheetName, boolean showGrid, boolean printGrid);
}
