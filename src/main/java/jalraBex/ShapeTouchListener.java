/*
 * Handles touches on the list button, which opens a grid of bullet styles for the active
 * PaintText. In help mode, when ToolbarHelpDialog.currentInstance is set, it only swaps images.
 * Otherwise events are ignored unless a PaintText is selected. A release opens the grid below the
 * toolbar, and the pick is handled by ShapeMenuCallback.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.BulletStyleAdapter;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ShapeTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    ShapeTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.listButton.setBackgroundResource(R.raw.liston);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.listButton.setBackgroundResource(R.raw.list);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.listButton.setBackgroundResource(R.raw.list);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // Without a selected PaintText every event is consumed with no change.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.listButton.setBackgroundResource(R.raw.liston);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            View localView = this.editor.listButton;
            int[] arrayOfInt = new int[2];
            localView.getLocationOnScreen(arrayOfInt);
            // The grid is filled by a BulletStyleAdapter, takes 3 as its third argument, and
            // reports picks to a ShapeMenuCallback holding this listener.
            this.editor.gridPopup = new GridPickerDialog(this.editor.context, new BulletStyleAdapter(this.editor.context), 3, new ShapeMenuCallback(this));
            // Placement matches the Dropbox menu: x is the button's screen x and y the bottom of
            // mainTable; the 400 base is scaled by heightScale, so 400 at 1.25 gives 500.
            this.editor.gridPopup.showAt(arrayOfInt[0], this.editor.mainTable.getBottom(), (int) ((float) 400 * MainOffice.instance.heightScale), (int) ((float) 500 * MainOffice.instance.widthScale), this.editor.listButton.getWidth());
            // Release keeps the pressed image and does not clear busy; ShapeMenuCallback restores
            // the image once the grid reports a pick.
            return true;
        }
        // Other actions restore the image, clear busy and return false.
        this.editor.listButton.setBackgroundResource(R.raw.list);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
