/*
 * Drives an image option of a FileSaveDialog. A release strictly inside docButtonOn's size sets
 * the fjpg, faopon and fpng images and sends "&%docs" to the listener. busy is neither checked nor
 * changed here.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DocsOptionTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    DocsOptionTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > 0.0f && motionEvent.getY() > 0.0f && motionEvent.getX() < owner.docButtonOn.getWidth() && motionEvent.getY() < owner.docButtonOn.getHeight()) {
            owner.docButton.setBackgroundResource(R.raw.fjpg);
            owner.aopButton.setBackgroundResource(R.raw.faopon);
            owner.docButtonOn.setBackgroundResource(R.raw.fpng);
            owner.listener.onText("&%docs");
        }
        // Always returns true, so every event of the gesture is consumed.
        return true;
    }
}
