/*
 * Keeps the slider dialog's value and label in step with user drags and reports each new value to
 * the callback with id 0. Programmatic setProgress calls arrive with fromUser false and are
 * skipped.
 */
package valdeDex;

import android.widget.SeekBar;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener
{
    final ValueSliderDialog owner;

    SliderChangeListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (fromUser)
        {
            owner.valueLabel.setText("" + (owner.value = progress));
            owner.callback.onPicked(0, owner.value);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

}
