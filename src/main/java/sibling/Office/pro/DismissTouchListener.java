package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class DismissTouchListener
 * Dismiss the dialog and dispatches a release touch event to the word editor.
 */
class DismissTouchListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissTouchListener(MainOffice theOffice)
    {
        office         = theOffice;
    }
    /**
     * Click listener. Hides the dialog, sets the pause flag and sends a release
     * touch event to the word editor
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // Any failure in dismiss, including a null messageDialog, returns here, so the field, the
        // pause flag and the editor are all left untouched.
        try
        {
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
        {
            return;
        }
        office.messageDialog = null;
        // The flag is set before the release is dispatched, so the word editor already sees paused
        // when it handles the event.
        office.wordEditor.paused = true;
        // Synthetic ACTION_UP at (5, 5) with a down time of 400 ms, the current time as event time
        // and meta state 0.
        office.wordEditor.touchTarget.dispatchTouchEvent(
                MotionEvent.obtain(400L,System.currentTimeMillis(),MotionEvent.ACTION_UP,
                        5F,5F,0));
    }
}
