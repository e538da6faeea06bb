/*
 * Handles the accept choice of the new-workbook prompt. It closes the prompt, sets
 * view.pendingSaveCallback, then fakes a release on the save-as button so that button's own touch
 * handler runs.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

class NewWorkbookSaveListener implements View.OnClickListener
{
    final NewWorkbookTouchListener listener;

    NewWorkbookSaveListener(NewWorkbookTouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        listener.view.progressDialog.dismiss();
        listener.view.progressDialog = null;
        listener.view.pendingSaveCallback = true;

        // The synthetic ACTION_UP at (5, 5) is built with a down time of 100 and the current time
        // as event time. pendingSaveCallback is set before dispatch, so it is already true when
        // the save-as handler runs.
        listener.view.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100L, System.currentTimeMillis(), MotionEvent.ACTION_UP, 5.0f, 5.0f, 0));
    }
}
