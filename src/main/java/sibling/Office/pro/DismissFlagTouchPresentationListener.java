package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissFlagTouchPresentationListener
 * Dismiss the dialog box and set the pause flag for the presentation editor.
 * Send a release touch event to the presentation editor.
 */
class DismissFlagTouchPresentationListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object
     */
    DismissFlagTouchPresentationListener(MainOffice theOffice)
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
        // Set the "paused" flag before sending the release event.
        office.presentationEditor.paused = true;
        // Synthetic ACTION_UP at (5, 5) with a down time of 400 ms and the current time as event
        // time.
        office.presentationEditor.touchTarget.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
