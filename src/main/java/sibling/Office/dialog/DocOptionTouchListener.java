/*
 * Drives the format toggle of a FileSaveDialog. While busy is false, a release strictly inside
 * docButtonOn's size, edges excluded, makes the docx image active. It then sends "&%docx" to the
 * listener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DocOptionTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    DocOptionTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (!owner.busy && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > 0.0f && motionEvent.getY() > 0.0f && motionEvent.getX() < owner.docButtonOn.getWidth() && motionEvent.getY() < owner.docButtonOn.getHeight()) {
            owner.docButton.setBackgroundResource(R.raw.fdoc);
            owner.docButtonOn.setBackgroundResource(R.raw.fdocxon);
            // A true busy marks the docx state. DocWarningTouchListener and
            // XlsWarningTouchListener act only while it is true and this listener only while it is
            // false, so each switches the choice over to the other.
            owner.busy = true;
            owner.listener.onText("&%docx");
        }
        return true;
    }
}
