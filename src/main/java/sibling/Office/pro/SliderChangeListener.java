/*
 * Copies user drags on the slider dialog's seek bar into the dialog's value and label, and reports
 * each new value.
 */
package sibling.Office.pro;

import android.widget.SeekBar;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SliderDialog dialog;

    SliderChangeListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made by the arrow listeners arrive with fromUser false and are
        // skipped, so each change is reported once.
        if (fromUser) {
            dialog.progress = progress;
            dialog.valueText.setText("" + dialog.progress);
            dialog.resultListener.onPicked(0, progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
