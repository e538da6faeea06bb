/*
 * Touch handler for the drop cap dialog's cancel button. A press swaps the background, any other
 * non-release action restores it, and a release reports the cancel values and dismisses.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener2 implements View.OnTouchListener {

	CancelTouchListener2(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this_.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
			return true;
		}
		else if (event.getAction() != MotionEvent.ACTION_UP)
		{
			this_.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			return false;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{

			// These are -1 lines, -1 distance, type 0 and no auto format, the same set the dialog
			// sends for a touch outside its content.
			this_.callback.apply((short) -1, (short) -1, (byte) 0, false);
			this_.dismiss();
			this_.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			return true;
		}
		return true;
	}
}
