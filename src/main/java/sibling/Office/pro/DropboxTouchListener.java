/*
 * Handles touches on the Dropbox button. A release checks for a "dp.pref" file in app-private
 * storage. Without it, a DropboxBrowser is created with a listener that ignores all messages. With
 * it, a grid menu is shown below the header and DropboxMenuListener handles the pick. A press
 * shows the highlighted image; other actions restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ImageIconAdapter;

final class DropboxTouchListener implements View.OnTouchListener{

    final DocumentView owner;

    DropboxTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.dropboxButton.setBackgroundResource(R.raw.dropboxon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // getFileStreamPath resolves the name in the app's private files directory, so only
            // that location is checked.
            if (!this.owner.context.getFileStreamPath("dp.pref").exists()) {
                // On this path busy is left unchanged and the method falls through to return true.
                this.owner.documentModel = new DropboxBrowser(
                        this.owner.context, new DropboxMessageListener(this));
                this.owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
            } else {
                // The menu is placed at the button's screen x and at the header's bottom edge. Its
                // two size arguments scale 400 by heightScale and 500 by widthScale, so at a scale
                // of 1.5 they are 600 and 750, truncated to int.
                int[] xy = new int[2];
                this.owner.dropboxButton.getLocationOnScreen(xy);
                this.owner.popup = new GridPickerDialog(this.owner.context,
                        new ImageIconAdapter(this.owner.context), 1,
                        new DropboxMenuListener(this));
                this.owner.popup.showAt(
                        xy[0],
                        this.owner.headerTable.getBottom(),
                        (int) (400F * MainOffice.instance.heightScale),
                        (int) (500F * MainOffice.instance.widthScale),
                        this.owner.dropboxButton.getWidth());
                System.gc();
                this.owner.busy = false;
                return true;
            }
        } else {
            this.owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
            System.gc();
            this.owner.busy = false;
            return false;
        }
        return true;

    }
}
