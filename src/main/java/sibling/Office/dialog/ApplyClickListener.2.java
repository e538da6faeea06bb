package sibling.Office.dialog;

import android.view.View;

/**
 * Apply button: it selects style 4 for the current border.
 */
class ApplyClickListener implements android.view.View.OnClickListener {

	final BorderDialog _f;

	ApplyClickListener(BorderDialog f) {
		_f = f;
	}

	public void onClick(final View v) {
		// Clicks during the closing animation are ignored. pendingStyle is stored so later seek
		// bar changes keep style 4.
		if (!_f.dismissing) {
			_f.pendingStyle = 4;
			_f.listener.onValueChanged(_f.borderChoice, (byte) 4, _f.widthSeekBar.getProgress());
		}
	}
}
