/*
 * The spreadsheet counterpart of DocWarningTouchListener. While busy is true, a release strictly
 * inside docButton's size sets the xls images and shows a long toast about reduced feature
 * support. It then clears busy and sends "&%doc" to the listener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class XlsWarningTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    XlsWarningTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (owner.busy && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > 0.0f && motionEvent.getY() > 0.0f && motionEvent.getX() < owner.docButton.getWidth() && motionEvent.getY() < owner.docButton.getHeight()) {
            owner.docButton.setBackgroundResource(R.raw.filexlson);
            owner.docButtonOn.setBackgroundResource(R.raw.filexlsx);
            Toast.makeText(MainOffice.instance, "This file version doesn't support all features !", Toast.LENGTH_LONG).show();
            // Clearing busy lets DocOptionTouchListener, which acts only while busy is false,
            // switch the choice back.
            owner.busy = false;
            owner.listener.onText("&%doc");
        }
        // Always returns true, so every event of the gesture is consumed.
        return true;
    }
}
