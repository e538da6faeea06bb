/*
 * Handles touches on the slider's down button, recolouring it for press feedback and lowering the
 * value by one on release.
 */
package valdeDex;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class DecrementTouchListener implements View.OnTouchListener
{
    final ValueSliderDialog owner;

    DecrementTouchListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // DOWN shows the pressed colours. Every other action restores them, and only UP
        // steps the value down once.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.downStrokePaint.setColor(Color.GREEN);
            owner.downFillPaint.setColor(Color.GRAY);
            owner.downButton.invalidate();
        }
        else
        {
            owner.downStrokePaint.setColor(Color.WHITE);
            owner.downFillPaint.setColor(Color.CYAN);
            owner.downButton.invalidate();
            // The value never drops below 0; at 0 a release only restores the colours.
            if (event.getAction() == MotionEvent.ACTION_UP && owner.value != 0)
            {
                // The seek bar is stepped first so it matches value. This programmatic change
                // reaches SliderChangeListener with fromUser false, so it is not reported twice.
                owner.seekBar.setProgress(owner.seekBar.getProgress() - 1);
                owner.valueLabel.setText("" + --owner.value);
                owner.callback.onPicked(0, owner.value);
            }   // if (owner.value != 0)
        }
        return true;
    }

}
