/*
 * Sends a synthetic release to the open button, then clears delayedSaveCallback.
 */
package app.sheet;

import android.view.MotionEvent;

class TouchReplayRunnable implements Runnable
{
    final ExcelEditorView sheet;

    TouchReplayRunnable(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        // The ACTION_UP event is built with down time 200, the current time as event time, and
        // position (10, 10) in the button.
        sheet.openButton.dispatchTouchEvent(MotionEvent.obtain(200, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        sheet.delayedSaveCallback = false;
    }
}
