/*
 * Handles touches on the headerFooterButton. A release toggles the page view's dirty flag: a dirty
 * view is cleared and redrawn, while a clean one has its cursor hidden, is marked dirty and has
 * its last caret updated. Other actions restore the image, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

final class PointerLocationTouchListener implements View.OnTouchListener {

    final DocumentView owner;

    PointerLocationTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.headerFooterButton.setBackgroundResource(R.raw.pointerlocon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Starting with dirty false, a first tap hides the cursor and sets dirty, and a second
            // tap clears it and redraws. The release path does not touch busy.
            if (this.owner.pageView.dirty) {
                this.owner.pageView.dirty = false;
                this.owner.pageView.invalidate();
            } else {
                this.owner.pageView.cursorOn = false;
                this.owner.pageView.dirty = true;
                this.owner.pageView.updateLastCaret();
            }
            this.owner.headerFooterButton.setBackgroundResource(R.raw.pointerloc);
            System.gc();
        } else {
            this.owner.headerFooterButton.setBackgroundResource(R.raw.pointerloc);
            System.gc();
            this.owner.busy = false;
            return false;
        }
        return true;
    }
}
