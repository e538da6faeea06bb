/*
 * Toggles the on-screen keyboard for the editor's window from a toolbar button. A press shows the
 * pressed image, and a release toggles the keyboard and restores the normal image.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class KeyboardToggleListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    KeyboardToggleListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN only shows the pressed image. Any other non-release action restores the
        // normal one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.keyboardButton.setBackgroundResource(R.raw.keyboardon);
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            this.owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
            System.gc();
            this.owner.isSaving = false;
            return false;
        } else {
            // The toggle runs on every release, with no state kept here. A release is always
            // consumed and resets isSaving.
            this.owner.inputMethodManager.toggleSoftInputFromWindow(this.owner.getWindowToken(), 2, 0);
            this.owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
            System.gc();
            this.owner.isSaving = false;
            return true;
        }
    }
}
