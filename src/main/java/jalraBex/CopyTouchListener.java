/*
 * Handles touches on the copy toolbar button by swapping it between its pressed and normal images.
 * In help mode, when ToolbarHelpDialog.currentInstance is set, a press only animates the button.
 * Otherwise the copy runs on release, and only when the host's selected item is a PaintText.
 * Release and other actions reset editor.busy, but the no-PaintText path leaves it as it is.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Copy button. On release it calls keyDispatcher.copySelection(), but only while a PaintText is active.
 */
class CopyTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    CopyTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode the button gives visual feedback but never copies.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.copyButton.setBackgroundResource(R.raw.copyon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.copyButton.setBackgroundResource(R.raw.copy);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.copyButton.setBackgroundResource(R.raw.copy);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // With no selected PaintText every event is consumed, and neither the image nor busy
        // changes.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.copyButton.setBackgroundResource(R.raw.copyon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Any Throwable from copySelection is swallowed, so the image and busy flag are still
            // reset afterwards.
            try {
                PaintView.instance.keyDispatcher.copySelection();
            } catch (Throwable localThrowable) {
            }
            this.editor.copyButton.setBackgroundResource(R.raw.copy);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Moves, cancels and other actions restore the normal image and return false, leaving the
        // event unconsumed.
        this.editor.copyButton.setBackgroundResource(R.raw.copy);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
