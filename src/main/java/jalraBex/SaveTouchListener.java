/*
 * Handles touches on the save button. On release, guarded by editor.saveLocked, it saves in place
 * through saveAsync when tempFile ends in .aop, .jpg or .png in any case. Any other file, or no
 * tempFile, is sent to the save-as button as a synthetic touch. The lock is set before this step
 * and cleared right after, then the normal image is restored.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SaveTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    SaveTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.saveButton.setBackgroundResource(R.raw.saveon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // While the lock is held, a release is consumed and ignored, and the pressed image
            // stays.
            if (!this.editor.saveLocked) {
                this.editor.saveLocked = true;
                // Known formats are saved in place, anything else goes through "save as"
                if ((this.editor.tempFile != null)
                        && (this.editor.tempFile.getName().substring(-4 + this.editor.tempFile.getName().length()).equalsIgnoreCase(".aop")
                        || this.editor.tempFile.getName().substring(-4 + this.editor.tempFile.getName().length()).equalsIgnoreCase(".jpg")
                        || this.editor.tempFile.getName().substring(-4 + this.editor.tempFile.getName().length()).equalsIgnoreCase(".png"))) {
                    this.editor.saveAsync();
                } else {
                    // Action code 1 is ACTION_UP, so the save-as button runs its release handling
                    // as if it had been tapped.
                    this.editor.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100L, System.currentTimeMillis(), 1, 5.0F, 5.0F, 0));
                }
                // The lock is released as soon as saveAsync returns or the dispatch finishes.
                this.editor.saveLocked = false;
                this.editor.saveButton.setBackgroundResource(R.raw.save);
                System.gc();
            }
            return true;
        }
        // Other actions restore the image without touching saveLocked or busy.
        this.editor.saveButton.setBackgroundResource(R.raw.save);
        System.gc();
        return false;
    }
}
