/*
 * Mirrors the slider's value into the dialog's count label.
 */
package sibling.Office.dialog;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SpellCheckDialog2 owner;
	SeekBarListener(SpellCheckDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		// A value of 0 is pushed back to 1, so with the dialog's maximum of 20 the shown count
		// stays within 1 to 20. The reset calls this method again with 1.
		if (progress == 0) {
			seekBar.setProgress(1);
			owner.maxValue.setText("1");
		} else {
			owner.maxValue.setText("" + progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
