/*
 * Touch handler for the drop cap dialog's third button. A press swaps its background; a release
 * sends the callback zero lines, with the other values as on cancel, and dismisses.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DefaultTouchListener implements View.OnTouchListener {

	DefaultTouchListener(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this_.defaultButton.setBackgroundResource(R.raw.filehandlercancelon);
			return true;
		}
		else if (event.getAction() != MotionEvent.ACTION_UP)
		{
			this_.defaultButton.setBackgroundResource(R.raw.filehandlercancel);
			System.gc();
			return false;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Zero lines sets this apart from cancel's -1, while distance, type and auto format
			// match it.
			this_.callback.apply((short) 0, (short) -1, (byte) 0, false);
			this_.dismiss();
			this_.defaultButton.setBackgroundResource(R.raw.filehandlercancel);
			return true;
		}
		return true;
	}
}
