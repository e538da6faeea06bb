/*
 * Handles the pointer-location button, which toggles the text caret of the active PaintText
 * through PaintView's keyDispatcher. In help mode, when ToolbarHelpDialog.currentInstance is set,
 * presses only swap the button's images. Outside it, events are ignored unless the selected item
 * is a PaintText. Release flips the caret and then restores the image and clears busy.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class PointerLocTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    PointerLocTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode the caret is left alone; only the images change and busy is cleared on
        // release.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.pointerButton.setBackgroundResource(R.raw.pointerlocon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // Without a selected PaintText every event is consumed with no change.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.pointerButton.setBackgroundResource(R.raw.pointerlocon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // When the caret is showing it is hidden and the dispatcher redrawn; otherwise
                // selection mode is ended, the caret shown and its position recomputed.
                if (PaintView.instance.keyDispatcher.caretShown) {
                    PaintView.instance.keyDispatcher.caretShown = false;
                    PaintView.instance.keyDispatcher.invalidate();
                } else {
                    // selecting is cleared before caretShown is set, so the caret is not turned on
                    // while selection mode is still on.
                    PaintView.instance.keyDispatcher.selecting = false;
                    PaintView.instance.keyDispatcher.caretShown = true;
                    PaintView.instance.keyDispatcher.updateCaretPosition();
                }
            } catch (Throwable localThrowable) {
            }
            this.editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Other actions restore the image, clear busy and return false.
        this.editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
