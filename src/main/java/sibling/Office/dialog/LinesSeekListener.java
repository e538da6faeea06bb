/*
 * Keeps the lines label in step with its seek bar, which the drop cap dialog ranges from 0 to 15
 * and starts at 3.
 */
package sibling.Office.dialog;

import android.widget.SeekBar;

class LinesSeekListener implements SeekBar.OnSeekBarChangeListener {

	LinesSeekListener(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this_.linesLabel.setText("Lines to drop : " + progress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
