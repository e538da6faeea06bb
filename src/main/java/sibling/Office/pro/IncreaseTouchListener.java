/*
 * Handles touches on the slider dialog's upper arrow. It highlights the arrow while pressed and,
 * on release, steps the shared value up by one and reports it.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class IncreaseTouchListener implements View.OnTouchListener {

    final SliderDialog dialog;

    IncreaseTouchListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A press only recolors and redraws the arrow; the value changes on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.dialog.upStrokePaint.setColor(Color.GREEN);
            this.dialog.upFillPaint.setColor(Color.GRAY);
            this.dialog.increaseView.invalidate();
            return true;
        } else {
            this.dialog.upStrokePaint.setColor(Color.WHITE);
            this.dialog.upFillPaint.setColor(Color.CYAN);
            this.dialog.increaseView.invalidate();

            // Only a release steps the value, and it stops at 100 whatever the seek bar maximum
            // is. The seek bar is set in code, so its change listener skips it and the value is
            // reported once, here.
            if (event.getAction() == MotionEvent.ACTION_UP && this.dialog.progress != 100) {
                this.dialog.seekBar.setProgress(this.dialog.seekBar.getProgress() + 1);
                this.dialog.progress++;
                this.dialog.valueText.setText("" + this.dialog.progress);

                this.dialog.resultListener.onPicked(0, this.dialog.progress);
            }
            return true;
        }
    }
}
