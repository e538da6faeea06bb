/*
 * Opens and closes the calculator keypad from a toolbar button. The editor's exporter field holds
 * the open keypad, or null when none is shown, and each release flips between the two states.
 * KeypadCallback turns the keypad's keys into formula edits and may also null the field.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.CalcDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class KeypadToggleListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    KeypadToggleListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.keyboardOffButton.setBackgroundResource(R.raw.nkeyboardon);
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            this.owner.keyboardOffButton.setBackgroundResource(R.raw.nkeyboard);
            System.gc();
            this.owner.isSaving = false;
            return false;
        } else {
            // With no keypad held, a release creates one at the button's screen x. Otherwise it
            // dismisses the held keypad and forgets it.
            if (this.owner.exporter == null) {
                this.owner.exporter = new CalcDialog(this.owner.context, ExcelEditorView.instance, new KeypadCallback(this));
                View arrow = this.owner.keyboardOffButton;
                int[] location = new int[2];
                arrow.getLocationOnScreen(location);
                // The second argument is MainOffice's buttonScale truncated to an int.
                this.owner.exporter.showAt(location[0], (int) MainOffice.instance.buttonScale);
            } else {
                this.owner.exporter.dismiss();
                this.owner.exporter = null;
            }
            // Both branches end by restoring the button image and resetting isSaving, and the
            // release is consumed.
            this.owner.keyboardOffButton.setBackgroundResource(R.raw.nkeyboard);
            System.gc();
            this.owner.isSaving = false;
            return true;
        }
    }
}
