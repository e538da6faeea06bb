/*
 * Handles touches on the presets button. On release it closes other open pickers, then shows a
 * PresetListDialog listing the stored preset names in sorted order, followed by two fixed actions.
 * isSaving acts as a busy flag for the release handling. The list is kept in formatDialog, the
 * same field the other format dialogs use.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

    class PresetsTouchListener implements View.OnTouchListener {
        final ExcelEditorView sheet;

        PresetsTouchListener(final ExcelEditorView sheet) {
            this.sheet = sheet;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sheet.presetButton.setBackgroundResource(R.raw.preseton);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release while isSaving is already set does nothing except return true.
                if (!sheet.isSaving) {
                    sheet.isSaving = true;
                    // A font picker that is shown cancels this release; otherwise it is dismissed
                    // and cleared unless it is already dismissing.
                    if (sheet.fontPicker != null) {
                        if (sheet.fontPicker.shown) {
                            sheet.isSaving = false;
                            sheet.presetButton.setBackgroundResource(R.raw.preset);
                            return true;
                        } else if (!sheet.fontPicker.dismissing) {
                            sheet.fontPicker.dismiss();
                            sheet.fontPicker = null;
                        }
                    }
                    // The border picker follows the same rule, keyed on animating instead of
                    // shown.
                    if (sheet.borderPicker != null) {
                        if (sheet.borderPicker.animating) {
                            sheet.isSaving = false;
                            sheet.presetButton.setBackgroundResource(R.raw.preset);
                            return true;
                        } else if (!sheet.borderPicker.dismissing) {
                            sheet.borderPicker.dismiss();
                            sheet.borderPicker = null;
                        }
                    }
                    // A formatDialog in mode 3 is this preset list itself, since it is created
                    // with mode 3 below. A second release therefore closes it instead of reopening
                    // it; a dialog in any other mode is closed and then replaced.
                    if (sheet.formatDialog != null) {
                        if (sheet.formatDialog.dismissing || sheet.formatDialog.showing) {
                            sheet.isSaving = false;
                            sheet.presetButton.setBackgroundResource(R.raw.preset);
                            return true;
                        } else if (sheet.formatDialog.mode == (byte) 3) {
                            sheet.formatDialog.dismiss();
                            sheet.formatDialog = null;
                            sheet.isSaving = false;
                            sheet.presetButton.setBackgroundResource(R.raw.preset);
                            return true;
                        } else {
                            sheet.formatDialog.dismiss();
                            sheet.formatDialog = null;
                        }
                    }
                    // The button's screen position supplies the popup's x coordinate.
                    int[] calcViewPoint = new int[2];
                    sheet.presetButton.getLocationOnScreen(calcViewPoint);
                    String[] names = null;
                    // The preset store is created on first use and kept in settingsDialog.
                    if (sheet.settingsDialog == null) {
                        sheet.settingsDialog = new PresetStore(sheet.context);
                    }
                    if (sheet.settingsDialog.presets.size() != 0) {
                        // Two extra slots hold the fixed action entries that are appended after
                        // the sorted names.
                        names = new String[(sheet.settingsDialog.presets.size() + 2)];
                        Iterator it = sheet.settingsDialog.presets.keySet().iterator();
                        short u = (short) 0;
                        while (it.hasNext()) {
                            names[u] = (String) it.next();
                            u++;
                        }
                        // insertion sort of the preset names
                        ArrayList names2 = new ArrayList();
                        names2.add(names[0]);
                        // Each name is placed before the first sorted entry it is not greater
                        // than; e.g. keys b, a, c go in as b, then a before b, then c at the end,
                        // giving a, b, c. The two trailing slots are skipped.
                        for (int i = 1; i < names.length - 2; i++) {
                            int insert = 0;
                            while (insert < names2.size() && names[i].compareTo((String) names2.get(insert)) > 0) {
                                insert++;
                            }
                            names2.add(insert, names[i]);
                        }
                        for (int i = 0; i < names.length - 2; i++) {
                            names[i] = (String) names2.get(i);
                        }
                        names[names.length - 2] = "Add Cell Style To Pressets";
                        names[names.length - 1] = "Clear Cell Style";
                    } else {
                        // With no presets, only the two fixed entries are listed.
                        names = new String[]{"Add Cell Style To Pressets", "Clear Cell Style"};
                    }
                    sheet.formatDialog = new PresetListDialog(sheet.context, names, (byte) 3, ExcelEditorView.instance, "Presets", new PresetActionListener(this));
                    // The popup hangs below the wide toolbar or the ribbon, depending on layout.
                    // The two size arguments scale 400 and 500 by the screen scale and buttonScale
                    // over 50, giving 8 and 10 when every scale is 1.
                    sheet.formatDialog.showAt(calcViewPoint[0], sheet.wideLayout ? sheet.wideToolbar.getBottom() : sheet.ribbon.getBottom(), (int) (((MainOffice.instance.heightScale * 400.0f) * MainOffice.instance.buttonScale) / 50.0f), (int) (((MainOffice.instance.widthScale * 500.0f) * MainOffice.instance.buttonScale) / 50.0f), sheet.fontNameLabel.getWidth());
                    sheet.presetButton.setBackgroundResource(R.raw.preset);
                    System.gc();
                    sheet.isSaving = false;
                }
                // A release returns true even when the busy guard skipped it.
                return true;
            } else {
                sheet.presetButton.setBackgroundResource(R.raw.preset);
                System.gc();
                sheet.isSaving = false;
                return false;
            }
        }
    }
