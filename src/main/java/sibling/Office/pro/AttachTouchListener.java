/*
 * Handles touches on the attach control, using the owner's caretView to show the pressed and
 * normal images. A release exports the document on a background thread and offers it for sending,
 * or posts a toast when storage is missing or unavailable. While the rich text dialog is showing,
 * every touch is consumed and nothing else happens. Any other action restores the normal image,
 * clears the owner's busy flag and returns false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

final class AttachTouchListener implements View.OnTouchListener {

    final DocumentView owner;

    AttachTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.caretView.setBackgroundResource(R.raw.emailattachon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both the storage object and its availability flag must hold before an export is
            // attempted. The busy flag is cleared here at once, not when the background thread
            // finishes.
            if (MainOffice.instance.storage != null && MainOffice.instance.storageAvailable) {
                this.owner.showMessage("Preparing file");
                (new AttachmentPrepareThread(this)).start();
                this.owner.caretView.setBackgroundResource(R.raw.emailattach);
                System.gc();
                this.owner.busy = false;
                return true;
            }else{
                this.owner.post(new NoSdCardToast(this));
                return true;
            }
        } else {
            this.owner.caretView.setBackgroundResource(R.raw.emailattach);
            System.gc();
            this.owner.busy = false;
            return false;
        }
        return true;
    }
}
