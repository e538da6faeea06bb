/*
 * Handles the selection button of the active PaintText, toggling selection mode on PaintView's
 * keyDispatcher. It works like select-all, but it starts selecting from the existing cursorStart
 * and cursorEnd instead of the whole text. In help mode, when ToolbarHelpDialog.currentInstance is
 * set, it only swaps images. Outside help mode nothing happens unless the selected item is a
 * PaintText.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class SelectionTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    SelectionTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode the selection state is not touched; only the images change, and busy is
        // cleared on release.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.selectionButton.setBackgroundResource(R.raw.selectionon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.selectionButton.setBackgroundResource(R.raw.selection);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.selectionButton.setBackgroundResource(R.raw.selection);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // If no PaintText is selected, every event is consumed and nothing changes.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.selectionButton.setBackgroundResource(R.raw.selectionon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // While selecting, a tap leaves selection mode and calls applySpansAt at cursorEnd
                // with false.
                if (PaintView.instance.keyDispatcher.selecting) {
                    PaintView.instance.keyDispatcher.selecting = false;
                    PaintView.instance.keyDispatcher.applySpansAt(PaintView.instance.keyDispatcher.cursorEnd, false);
                } else {
                    // Otherwise the caret is hidden and selection mode entered with the current
                    // cursor bounds, then the selection points are recomputed.
                    PaintView.instance.keyDispatcher.caretShown = false;
                    PaintView.instance.keyDispatcher.selecting = true;
                    PaintView.instance.keyDispatcher.updateSelectionPoints();
                }
            } catch (Throwable localThrowable) {
            }
            this.editor.selectionButton.setBackgroundResource(R.raw.selection);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Other actions restore the image, clear busy and leave the event unconsumed.
        this.editor.selectionButton.setBackgroundResource(R.raw.selection);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
