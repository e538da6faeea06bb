/*
 * Touch handler for the picture dialog's cancel button. A press swaps the background; a release
 * reports a null bitmap to the callback and starts the animated dismiss.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class  CancelPictureTouchListener implements View.OnTouchListener{

	CancelPictureTouchListener(ImageScaleDialog this_){
		this.this_=this_;
	}
	
	final ImageScaleDialog this_;

	public boolean onTouch(View v, MotionEvent event)
	{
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
			// Marking the dialog modified makes clearViews recycle the source bitmap when the
			// dialog stops, since no bitmap is handed back on this path.
			if(!this_.modified){
				this_.modified=true;
			}
			
			this_.callback.onBitmapReady(null);
			this_.dismiss();
			this_.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			return true;
		}
		return true;
	}
}
