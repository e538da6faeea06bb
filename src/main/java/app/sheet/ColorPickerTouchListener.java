/*
 * Handles touches on the fill color swatch. A press swaps in the pressed frame bitmap, and a
 * release opens a grid popup whose choice goes to FillColorDialogCallback. Before opening, it
 * checks the three popups the editor shares (formatDialog, borderPicker, fontPicker): one still
 * showing or animating cancels the tap, and idle ones are dismissed and cleared. A release while a
 * type 0 fontPicker is open closes it instead, so the swatch works as a toggle. Each release or
 * cancel path restores the normal frame and invalidates the swatch so it redraws.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;

class ColorPickerTouchListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    ColorPickerTouchListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on the press keeps the gesture, so the matching release is delivered to
        // this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.colorFrameCurrent = this.owner.colorFrameOnBitmap;
            this.owner.colorSwatch.invalidate();
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
            this.owner.colorSwatch.invalidate();
            System.gc();
            this.owner.isSaving = false;
            return false;
        } else {
            if (this.owner.formatDialog != null) {
                if (this.owner.formatDialog.showing) {
                    this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
                    this.owner.colorSwatch.invalidate();
                    return true;
                } else if (!this.owner.formatDialog.dismissing) {
                    this.owner.formatDialog.dismiss();
                    this.owner.formatDialog = null;
                }
            }
            if (this.owner.borderPicker != null) {
                if (this.owner.borderPicker.animating) {
                    this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
                    this.owner.colorSwatch.invalidate();
                    return true;
                } else if (!this.owner.borderPicker.dismissing) {
                    this.owner.borderPicker.dismiss();
                    this.owner.borderPicker = null;
                }
            }
            if (this.owner.fontPicker != null) {
                // A fontPicker still dismissing or shown is left alone and this tap does nothing
                // more.
                if (this.owner.fontPicker.dismissing || this.owner.fontPicker.shown) {
                    this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
                    this.owner.colorSwatch.invalidate();
                    return true;
                }
                // Type 0 is the byte this listener passes when it creates the popup below, so
                // tapping again while it is open closes it and opens nothing.
                if (this.owner.fontPicker.type == (byte) 0) {
                    this.owner.fontPicker.dismiss();
                    this.owner.fontPicker = null;
                    this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
                    this.owner.colorSwatch.invalidate();
                    return true;
                }
                this.owner.fontPicker.dismiss();
                this.owner.fontPicker = null;
            }
            View swatch = this.owner.colorSwatch;
            int[] location = new int[2];
            swatch.getLocationOnScreen(location);
            this.owner.fontPicker = new GridPopupDialog(this.owner.context, 20, (byte) 0, ExcelEditorView.instance, this.owner.buttonSize, false, new FillColorDialogCallback(this));
            // The popup's x is the swatch's left edge on screen, and its y is the bottom of
            // wideToolbar in wide layout, else of the ribbon. The third argument scales with
            // buttonSize: 48 gives 384.
            this.owner.fontPicker.showAt(location[0], this.owner.wideLayout ? this.owner.wideToolbar.getBottom() : this.owner.ribbon.getBottom(), this.owner.buttonSize * 8, this.owner.buttonSize, this.owner.colorSwatch.getWidth());
            this.owner.colorFrameCurrent = this.owner.colorFrameBitmap;
            this.owner.colorSwatch.invalidate();
            System.gc();
            this.owner.isSaving = false;
            return true;
        }
    }
}
