/*
 * Drives the cut toolbar button the same way the other edit buttons work. A press shows the
 * pressed image and a release restores it. Outside help mode the release also calls cutSelection
 * on the shared dispatcher, as long as a PaintText is selected. Help mode, set through
 * ToolbarHelpDialog.currentInstance, reduces the button to image feedback, and busy is cleared on
 * release.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Cut button. On release it calls keyDispatcher.cutSelection(), but only while a PaintText is active.
 */
class CutTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    CutTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode only the images change and busy is cleared on release; nothing is cut.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.cutButton.setBackgroundResource(R.raw.cuton);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.cutButton.setBackgroundResource(R.raw.cut);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.cutButton.setBackgroundResource(R.raw.cut);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // If the selected item is not a PaintText, the event is consumed with no image change and
        // no cut.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.cutButton.setBackgroundResource(R.raw.cuton);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A failure inside cutSelection is ignored, so the button never stays stuck in its
            // pressed image.
            try {
                PaintView.instance.keyDispatcher.cutSelection();
            } catch (Throwable localThrowable) {
            }
            this.editor.cutButton.setBackgroundResource(R.raw.cut);
            System.gc();
            this.editor.busy = false;
            return true;
        }
        // Any non-down, non-up action counts as an abort: the image is restored, busy cleared and
        // false returned.
        this.editor.cutButton.setBackgroundResource(R.raw.cut);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
