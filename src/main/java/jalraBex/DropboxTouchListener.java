/*
 * Handles touches on the Dropbox toolbar button. A press shows the pressed image. A release either
 * starts the Dropbox login by building a DropboxBrowser, when dp.pref is missing, or opens a grid
 * menu below the toolbar whose picks go to DropboxMenuCallback. Any other action restores the
 * normal image, clears busy and leaves the event unconsumed.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ImageIconAdapter;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class DropboxTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    DropboxTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.dropboxButton.setBackgroundResource(R.raw.dropboxon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Without stored Dropbox preferences the login flow starts first
            if (!this.editor.context.getFileStreamPath("dp.pref").exists()) {
                // The new browser is kept in sessionData, and its DropboxStatusCallback ignores
                // any text entered.
                this.editor.sessionData = new DropboxBrowser(this.editor.context, new DropboxStatusCallback(this));
                this.editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
                return true;
            }
            View localView = this.editor.dropboxButton;
            int[] arrayOfInt = new int[2];
            localView.getLocationOnScreen(arrayOfInt);
            // The grid is filled by an ImageIconAdapter, and its selection is handled by a
            // DropboxMenuCallback holding this listener.
            this.editor.gridPopup = new GridPickerDialog(this.editor.context, new ImageIconAdapter(this.editor.context), 1, new DropboxMenuCallback(this));
            // The popup's x is the button's left edge on screen and its y the bottom of mainTable;
            // the base sizes 300 and 500 are scaled by heightScale and widthScale, so 300 at a
            // heightScale of 1.5 gives 450.
            this.editor.gridPopup.showAt(arrayOfInt[0], this.editor.mainTable.getBottom(), (int) ((float) 300 * MainOffice.instance.heightScale), (int) ((float) 500 * MainOffice.instance.widthScale), this.editor.dropboxButton.getWidth());
            System.gc();
            this.editor.busy = false;
            return true;
        }
        this.editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
