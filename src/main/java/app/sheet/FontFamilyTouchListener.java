/*
 * Handles touches on the font name label and, on release, opens a list of font families to choose
 * from. The list starts with "Default", then every asset name containing ".ttf" with that suffix
 * removed. Files in the app's externalFonts directory are merged into it by name order. Before
 * opening, it checks the three popups the editor shares: one still showing or dismissing cancels
 * the tap, and the others are dismissed. A formatDialog in mode 0 is closed instead of reopened,
 * so the label toggles the list. The choice is handled by FontFamilyCallback.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FontFamilyTouchListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    FontFamilyTouchListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN only shows the pressed frame and keeps the touch, so the
        // release comes back to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframeon);
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
            System.gc();
            this.owner.isSaving = false;
            return false;
        } else {
            // A fontPicker that is shown blocks the tap; any other fontPicker not already
            // dismissing is closed and forgotten.
            if (this.owner.fontPicker != null) {
                if (this.owner.fontPicker.shown) {
                    this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
                    System.gc();
                    return true;
                } else if (!this.owner.fontPicker.dismissing) {
                    this.owner.fontPicker.dismiss();
                    this.owner.fontPicker = null;
                }
            }
            if (this.owner.borderPicker != null) {
                if (this.owner.borderPicker.animating) {
                    this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
                    System.gc();
                    return true;
                } else if (!this.owner.borderPicker.dismissing) {
                    this.owner.borderPicker.dismiss();
                    this.owner.borderPicker = null;
                }
            }
            if (this.owner.formatDialog != null) {
                if (this.owner.formatDialog.dismissing || this.owner.formatDialog.showing) {
                    this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
                    System.gc();
                    return true;
                } else if (this.owner.formatDialog.mode == (byte) 0) {
                    this.owner.formatDialog.dismiss();
                    this.owner.formatDialog = null;
                    this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
                    System.gc();
                    return true;
                } else {
                    this.owner.formatDialog.dismiss();
                    this.owner.formatDialog = null;
                }
            }
            int[] location = new int[2];
            this.owner.fontNameLabel.getLocationOnScreen(location);
            ArrayList<String> fontList = new ArrayList();
            try {
                // Lists the asset root; an IOException here ends the tap with no dialog and leaves
                // the pressed frame in place.
                String[] fontsAssets = this.owner.context.getAssets().list("");
                for (int i = 0; i < fontsAssets.length; i++) {
                    if (fontsAssets[i].contains(".ttf")) {
                        fontList.add(fontsAssets[i].replace(".ttf", ""));
                    }
                }
                try {
                    File dir = this.owner.context.getDir("externalFonts", 0);
                    // A null listing is turned into a throwable so the catch below prints it and
                    // skips external fonts. The asset fonts still appear.
                    if (dir.list() == null) {
                        throw new Throwable();
                    } else if (dir.list().length > 0) {
                        String[] list = dir.list();
                        for (int i2 = 0; i2 < list.length; i2++) {
                            String entry = list[i2].replace(".ttf", "").replace(".TTF", "");
                            // insert before the first name that sorts after this one
                            int loc = 0;
                            // With the list [Arial, Times], the entry "Roboto" passes Arial, since
                            // compareTo is at most 0, and stops at Times, landing at index 1.
                            // Equal names are inserted after the existing copy.
                            while (loc < fontList.size() && ((String) fontList.get(loc)).compareTo(entry) <= 0) {
                                loc++;
                            }
                            fontList.add(loc, entry);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The array is one longer than the list so "Default" takes slot 0 and every
                // gathered name shifts up by one.
                String[] fonts = new String[(fontList.size() + 1)];
                fonts[0] = "Default";
                for (int i3 = 0; i3 < fonts.length - 1; i3++) {
                    fonts[i3 + 1] = (String) fontList.get(i3);
                }
                this.owner.formatDialog = new PresetListDialog(this.owner.context, fonts, (byte) 0, ExcelEditorView.instance, "Font family", new FontFamilyCallback(this));
                // Size scales with MainOffice factors: heightScale and widthScale of 1 and
                // buttonScale of 50 give 400 and 500.
                this.owner.formatDialog.showAt(location[0], this.owner.wideLayout ? this.owner.wideToolbar.getBottom() : this.owner.ribbon.getBottom(), (int) (400.0F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0F), (int) (500.0F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0F), this.owner.fontNameLabel.getWidth());
                fontList.clear();
                this.owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
                System.gc();
                this.owner.isSaving = false;
                return true;
            } catch (IOException e) {
                return true;
            }
        }
    }
}
