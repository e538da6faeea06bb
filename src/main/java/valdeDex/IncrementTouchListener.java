package valdeDex;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class IncrementTouchListener implements View.OnTouchListener
{
    final ValueSliderDialog owner;

    IncrementTouchListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // DOWN shows the pressed colours. Every other action restores them, and only UP
        // steps the value up once.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.upStrokePaint.setColor(Color.GREEN);
            owner.upFillPaint.setColor(Color.GRAY);
            owner.upButton.invalidate();
        }
        else
        {
            owner.upStrokePaint.setColor(Color.WHITE);
            owner.upFillPaint.setColor(Color.CYAN);
            owner.upButton.invalidate();
            // The value stops at the seek bar's maxValue.
            if (event.getAction() == MotionEvent.ACTION_UP && owner.value < owner.seekBar.getMax())
            {
                owner.seekBar.setProgress(owner.seekBar.getProgress() + 1);
                // The label and callback are updated here because a programmatic setProgress is
                // ignored by SliderChangeListener.
                owner.value++;
                owner.valueLabel.setText("" + owner.value);
                owner.callback.onPicked(0, owner.value);
            }   // if (owner.value < owner.seekBar.getMax())
        }
        return true;
    }

}
