/*
 * Drives the paste toolbar button. Outside help mode, its release calls pasteText on the
 * dispatcher when the selected item is a PaintText. In help mode, set through
 * ToolbarHelpDialog.currentInstance, the button only swaps images. Releases and aborted gestures
 * restore the normal image and clear busy.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Paste button. On release it calls keyDispatcher.pasteText(), but only while a PaintText is active.
 */
class PasteTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    PasteTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode, presses and releases change only the image; no text is pasted.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.pasteButton.setBackgroundResource(R.raw.pasteon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.pasteButton.setBackgroundResource(R.raw.paste);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.pasteButton.setBackgroundResource(R.raw.paste);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // With no selected PaintText, every event is consumed and nothing else happens, including
        // no reset of busy.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.pasteButton.setBackgroundResource(R.raw.pasteon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // A Throwable from pasteText is swallowed so the image and busy flag are still
                // restored.
                PaintView.instance.keyDispatcher.pasteText();
            } catch (Throwable localThrowable) {
            }
            this.editor.pasteButton.setBackgroundResource(R.raw.paste);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Other actions are treated as an abort: the image goes back, busy is cleared and the
        // event is left unconsumed.
        this.editor.pasteButton.setBackgroundResource(R.raw.paste);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
