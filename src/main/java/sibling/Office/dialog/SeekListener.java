/*
 * Forwards every seek bar change, whether from the user or from code, to BorderDialog's listener,
 * together with the dialog's current borderChoice and pendingStyle.
 */
package sibling.Office.dialog;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

	final BorderDialog _f;

	SeekListener(BorderDialog f) {
		_f = f;
	}

	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		_f.listener.onValueChanged(_f.borderChoice, _f.pendingStyle, progress);
	}

	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	public void onStopTrackingTouch(final SeekBar seekBar) {

	}
}
