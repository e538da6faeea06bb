package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissTouchWordListener
 * Dismiss the dialog and dispatches a release touch event to the word editor.
 */
class DismissTouchWordListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissTouchWordListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hides the dialog and sends a release
     * touch event to the word editor
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // There is no catch here, so messageDialog must be set. A failure in dismiss stops the
        // click before the release event is sent.
        office.messageDialog.dismiss();
        office.messageDialog = null;
        // The release is sent without changing the word editor's pause flag.
        office.wordEditor.touchTarget.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
