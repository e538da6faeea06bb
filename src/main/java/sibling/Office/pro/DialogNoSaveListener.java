package sibling.Office.pro;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the accept choice of DropboxMenuListener's save prompt. It closes and forgets the
 * prompt, then hands control to the alignButton's touch handling.
 */
final class DialogNoSaveListener implements View.OnClickListener {

    final DropboxMenuListener owner;

    DialogNoSaveListener(DropboxMenuListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.owner.owner.changeListener.dismiss();
        this.owner.owner.owner.changeListener = null;
        // replays a tap on the button so that its own touch handler runs
        this.owner.owner.owner.alignButton.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
