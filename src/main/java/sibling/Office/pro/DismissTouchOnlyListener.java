package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissTouchOnlyListener
 * Dismiss the dialog box and send a release touch event to the sheet editor.
 */
class DismissTouchOnlyListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object
     */
    DismissTouchOnlyListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hide the dialog and send the release event.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // There is no catch here, so messageDialog must be set. A failure in dismiss stops the
        // click before the release event is sent.
        office.messageDialog.dismiss();
        office.messageDialog = null;
        // The release is sent without changing the sheet editor's pause flag.
        office.sheetEditor.saveButton.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
