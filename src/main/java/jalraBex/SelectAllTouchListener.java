/*
 * Handles the select-all button of the active PaintText, toggling selection mode on PaintView's
 * keyDispatcher. In help mode, when ToolbarHelpDialog.currentInstance is set, presses only swap
 * images. Otherwise events are ignored unless the selected item is a PaintText. The first release
 * selects the whole text and the next one leaves selection mode. Releases and other actions then
 * restore the image and clear busy.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class SelectAllTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    SelectAllTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.selectAllButton.setBackgroundResource(R.raw.selectallon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.selectAllButton.setBackgroundResource(R.raw.selectall);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.selectAllButton.setBackgroundResource(R.raw.selectall);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // Without a selected PaintText every event is consumed with no change to the image or
        // busy.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.selectAllButton.setBackgroundResource(R.raw.selectallon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // A tap while selecting leaves selection mode and calls applySpansAt with
                // cursorEnd and false.
                if (PaintView.instance.keyDispatcher.selecting) {
                    PaintView.instance.keyDispatcher.selecting = false;
                    PaintView.instance.keyDispatcher.applySpansAt(PaintView.instance.keyDispatcher.cursorEnd, false);
                } else {
                    // The caret is hidden while selecting, and the range is set to the whole text:
                    // 12 characters give cursorStart 0 and cursorEnd 12.
                    PaintView.instance.keyDispatcher.caretShown = false;
                    PaintView.instance.keyDispatcher.selecting = true;
                    PaintView.instance.keyDispatcher.cursorStart = 0;
                    // The length is narrowed to short; above 32767 characters the cast wraps to a
                    // negative value.
                    PaintView.instance.keyDispatcher.cursorEnd = ((short) PaintView.instance.keyDispatcher.text.length());
                    // The selection points are recomputed only after both bounds are set, so they
                    // reflect the new range.
                    PaintView.instance.keyDispatcher.updateSelectionPoints();
                }
            } catch (Throwable localThrowable) {
            }
            this.editor.selectAllButton.setBackgroundResource(R.raw.selectall);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Other actions restore the image, clear busy and return false.
        this.editor.selectAllButton.setBackgroundResource(R.raw.selectall);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
