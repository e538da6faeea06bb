/*
 * Handles touches on the email-attach button. In help mode, when ToolbarHelpDialog.currentInstance
 * is set, it only swaps between the pressed and normal images and clears busy on release.
 * Otherwise a press shows a toast saying the feature is not yet available, and every event is
 * consumed.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class EmailAttachTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    EmailAttachTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.emailAttachButton.setBackgroundResource(R.raw.emailattachon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.emailAttachButton.setBackgroundResource(R.raw.emailattach);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.emailAttachButton.setBackgroundResource(R.raw.emailattach);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Toast.makeText(this.editor.context, "This feature will be available in the upcoming update", Toast.LENGTH_LONG).show();
            return true;
        }
        // Outside help mode, releases and other actions are consumed without changing the image or
        // busy.
        return true;
    }
}
