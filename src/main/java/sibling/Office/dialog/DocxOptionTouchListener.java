package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DocxOptionTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    DocxOptionTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Acts only on ACTION_UP strictly inside docButtonOn's size, edges excluded. Always
        // returns true, so every event of the gesture is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > 0.0f && motionEvent.getY() > 0.0f && motionEvent.getX() < owner.docButtonOn.getWidth() && motionEvent.getY() < owner.docButtonOn.getHeight()) {
            owner.docButton.setBackgroundResource(R.raw.fjpg);
            owner.aopButton.setBackgroundResource(R.raw.faop);
            owner.docButtonOn.setBackgroundResource(R.raw.fpngon);
            owner.listener.onText("&%docx");
        }
        return true;
    }
}
