/*
 * Handles the accept choice of the save prompt shown before opening. It closes the prompt, marks a
 * delayed save and fakes a release on the save-as button.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OpenDiscardClickListener implements View.OnClickListener {
    final OpenTouchListener owner;

    OpenDiscardClickListener(OpenTouchListener openTouchListener) {
        this.owner = openTouchListener;
    }

    public void onClick(View v) {
        this.owner.owner.progressDialog.dismiss();
        this.owner.owner.progressDialog = null;
        this.owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        // Set before the event is dispatched, so the flag is already true when the save-as
        // button's touch listener runs synchronously. The fake event's action 1 is ACTION_UP at
        // (5, 5).
        this.owner.owner.delayedSaveCallback = true;
        // simulate a tap on the save-as button
        this.owner.owner.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100, System.currentTimeMillis(), 1, 5.0f, 5.0f, 0));
    }
}
