/*
 * Does the reverse of DocOptionTouchListener. While busy is true, a release strictly inside
 * docButton's size switches the images back to the doc choice and shows a long toast about reduced
 * feature support. It then clears busy and sends "&%doc" to the listener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class DocWarningTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    DocWarningTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (owner.busy && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > 0.0f && motionEvent.getY() > 0.0f && motionEvent.getX() < owner.docButton.getWidth() && motionEvent.getY() < owner.docButton.getHeight()) {
            owner.docButton.setBackgroundResource(R.raw.fdocon);
            owner.docButtonOn.setBackgroundResource(R.raw.fdocx);
            Toast.makeText(MainOffice.instance, "This file version doesn't support all features !", Toast.LENGTH_LONG).show();
            owner.busy = false;
            owner.listener.onText("&%doc");
        }
        // Returns true for every event, so the view keeps the whole gesture even when nothing
        // changes.
        return true;
    }
}
