package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissFlagTouchPaintListener
 * Dismiss the dialog box and set the pause flag for the paint editor.
 * Send a release touch event to the paint editor.
 */
class DismissFlagTouchPaintListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object
     */
    DismissFlagTouchPaintListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hide the dialog.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // There is no catch here, so messageDialog must be set. A failure in dismiss propagates,
        // and the flag and event below are skipped.
        office.messageDialog.dismiss();
        office.messageDialog = null;
        // Set before dispatch so the paint editor already sees needsRefresh when the release arrives.
        office.paintEditor.needsRefresh = true;
        office.paintEditor.saveAsButton.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
