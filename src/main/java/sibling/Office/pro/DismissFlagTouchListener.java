package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissFlagTouchListener
 * Dismiss the dialog box and set the pause flag for the sheet editor.
 * Send a release touch event to the sheet editor.
 */
class DismissFlagTouchListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object
     */
    DismissFlagTouchListener(MainOffice theOffice)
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
        // Set before dispatch so the sheet editor already sees reloadRequested when the release arrives.
        office.sheetEditor.reloadRequested = true;
        office.sheetEditor.saveButton.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
