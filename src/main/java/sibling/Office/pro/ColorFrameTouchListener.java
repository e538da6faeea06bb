/*
 * Handles touches on the owner's editor2 field. A press shows the highlighted frame. A release
 * focuses the field, restores the normal frame, clears the busy flag and toggles the soft
 * keyboard. Other actions restore the frame and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

final class ColorFrameTouchListener implements View.OnTouchListener {

    final DocumentView owner;

    ColorFrameTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(RichTextDialog.showing)return true;

            if ( event.getAction() == MotionEvent.ACTION_DOWN){
                this.owner.editor2.setBackgroundResource(R.raw.colorframeon);
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                // Focusable-in-touch-mode must be set before requestFocus, because in touch mode
                // the request is refused without it. FocusLossListener turns focusability off
                // again when focus leaves.
                this.owner.editor2.setFocusableInTouchMode(true);
                this.owner.editor2.requestFocus();
                this.owner.editor2.setBackgroundResource(R.raw.colorframe);
                System.gc();
                this.owner.busy = false;
                this.owner.inputMethodManager.toggleSoftInput(0, 0);
            }else {
                this.owner.editor2.setBackgroundResource(R.raw.colorframe);
                System.gc();
                this.owner.busy = false;
                return false;
            }
        return true;
    }
}
