/*
 * Touch handler for the file info dialog's cancel button. Press shows the pressed image. Release
 * restores it, passes null to the dialog's callback and starts the animated dismiss.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener6 implements View.OnTouchListener 
{
	final FileInfoDialog dialog;
	CancelTouchListener6(FileInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean b = true;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			dialog.callback.handle(null);
			dialog.dismiss();
		}
		else 
		{
			// Any other action, such as a move, restores the normal image and returns false, so
			// the event is not consumed.
			dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			b = false;
		}
		return b;
	}
}
