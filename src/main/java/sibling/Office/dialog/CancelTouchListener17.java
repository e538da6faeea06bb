/*
 * Handles touches on the settings dialog's cancel view. A press swaps in a second background, and
 * a release restores the original and dismisses without calling saveSettings. Other actions
 * restore the background and request garbage collection.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener17 implements View.OnTouchListener {
	  final SettingsDialog3 dialog;
	CancelTouchListener17(SettingsDialog3 dialog) {
		this.dialog = dialog;
	}

	@Override
   public boolean onTouch(View v, MotionEvent event) 
    {
		boolean result =false;
		// After dismissal starts, touches are left unhandled and the background stays as it is.
		if(!this.dialog.dismissed)
		{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			this.dialog.cancelView.setBackgroundResource(R.raw.filehandlermcancelon);
		result = true;
		}		
		else if(event.getAction() == MotionEvent.ACTION_UP)
		 {							
				 this.dialog.cancelView.setBackgroundResource(R.raw.filehandlermcancel);
			  	this.dialog.dismiss();
				result = true;
		 }
	  else
	  {
		  this.dialog.cancelView.setBackgroundResource(R.raw.filehandlermcancel);
		  System.gc();
	  }
		}
		return result;
   }
}
