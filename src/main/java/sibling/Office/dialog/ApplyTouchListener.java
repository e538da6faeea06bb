/*
 * Touch handler for the drop cap dialog's apply button. A press swaps its background; a release
 * passes the seek bars, radio choice and check box to the callback and dismisses.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApplyTouchListener implements View.OnTouchListener {

	ApplyTouchListener(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this_.applyButton.setBackgroundResource(R.raw.filehandleraprrovedon);
			return true;
		}
		else if (event.getAction() != MotionEvent.ACTION_UP)
		{
			// Any other action, such as a move, restores the normal background and returns false.
			this_.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{

			// Type is 1 when In margin is checked and 2 otherwise; both progress values fit a
			// short because the bars top out at 15 and 150.
			this_.callback.apply((short) this_.linesSeekBar.getProgress(), (short) this_.distanceSeekBar.getProgress(), (byte) (this_.inMarginRadio.isChecked() ? 1 : 2), this_.autoFontCheck.isChecked());

			this_.dismiss();
			this_.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
			return true;
		}
		return true;
	}
}
