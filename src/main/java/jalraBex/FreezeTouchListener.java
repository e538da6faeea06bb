/*
 * Handles touches on the freeze button: in help mode it only swaps the button's images, and
 * otherwise each press toggles the host's fade animation.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class FreezeTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    FreezeTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.freezeButton.setBackgroundResource(R.raw.freezeon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.freezeButton.setBackgroundResource(R.raw.freeze);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.freezeButton.setBackgroundResource(R.raw.freeze);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The image is chosen from fadeIn as read before startFadeAnimation runs: pressed when
            // fadeIn is false, normal when it is true.
            if (!this.editor.dialogHost.fadeIn) this.editor.freezeButton.setBackgroundResource(R.raw.freezeon);
            else this.editor.freezeButton.setBackgroundResource(R.raw.freeze);
            // The toggle happens on press rather than release, so it takes effect even if the
            // finger slides off the button.
            editor.dialogHost.startFadeAnimation();
            return true;
        }
        // Unlike the other buttons, release here only consumes the event: the image set on press
        // stays and busy is not cleared.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            System.gc();
            return true;
        }
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
