/*
 * Touch handler for the text confirm dialog's cancel button. A press shows the pressed image. A
 * release restores the normal image and dismisses the dialog, and that dismissal reports null to
 * the dialog's listener. Any other action restores the image and leaves the event unconsumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener16 implements View.OnTouchListener {  

final TextConfirmDialog owner;

CancelTouchListener16(TextConfirmDialog owner) {
   super();
   this.owner=owner;
 }

@Override
public boolean onTouch(View v, MotionEvent event) {
	
	boolean consumed=true;
	
	if(event.getAction()==MotionEvent.ACTION_DOWN)
	{
		  this.owner.cancelButton.
		      setBackgroundResource(R.raw.filehandlermcancelon);  	  
	}
	
	else
		if(event.getAction()==MotionEvent.ACTION_UP)
		{				
			this.owner.cancelButton.
		      setBackgroundResource(R.raw.filehandlermcancel);
			// Repeated releases are harmless here, because the owner's dismiss only acts the first
			// time.
			this.owner.dismiss();
		}
		else
		{
			this.owner.cancelButton.
		      setBackgroundResource(R.raw.filehandlermcancel);		
			System.gc();
			consumed=false;
		}
	return consumed;
}
}
