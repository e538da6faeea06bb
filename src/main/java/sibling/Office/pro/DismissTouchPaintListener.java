package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissTouchPaintListener
 * Dismiss the dialog and dispatches a release touch event to the paint editor.
 */
class DismissTouchPaintListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissTouchPaintListener(MainOffice theOffice)
    {
        office         = theOffice;
    }
    /**
     * Click listener. Hides the dialog and sends a release
     * touch event to the paint editor
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // There is no catch here, so messageDialog must be set. A failure in dismiss stops the
        // click before the release event is sent.
        office.messageDialog.dismiss();
        office.messageDialog = null;
        // The release is sent without changing the paint editor's pause flag.
        office.paintEditor.saveAsButton.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
