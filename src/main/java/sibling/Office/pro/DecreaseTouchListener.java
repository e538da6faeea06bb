/*
 * Handles touches on the slider dialog's lower arrow. It highlights the arrow while pressed and,
 * on release, steps the shared value down by one and reports it.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class DecreaseTouchListener implements View.OnTouchListener {

    final SliderDialog dialog;

    DecreaseTouchListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A press only recolors and redraws the arrow; the value changes on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.downStrokePaint.setColor(Color.GREEN);
            dialog.downFillPaint.setColor(Color.GRAY);
            dialog.decreaseView.invalidate();
            return true;
        } else {
            dialog.downStrokePaint.setColor(Color.WHITE);
            dialog.downFillPaint.setColor(Color.CYAN);
            dialog.decreaseView.invalidate();

            // Only a release steps the value, and never below 0. The seek bar is set in code, so
            // its change listener skips it and the value is reported once, here.
            if (event.getAction() == MotionEvent.ACTION_UP && dialog.progress != 0) {
                dialog.seekBar.setProgress(dialog.seekBar.getProgress() - 1);
                dialog.progress--;
                dialog.valueText.setText("" + dialog.progress);

                dialog.resultListener.onPicked(0, dialog.progress);
            }
            return true;
        }
    }
}
