/*
 * Touch handler for the text confirm dialog's OK button. A press shows the pressed image. A
 * release sends the text view's current text to the listener and then dismisses the dialog. Any
 * other action restores the image and is left unconsumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OkTouchListener3 implements View.OnTouchListener {  

final TextConfirmDialog owner;

OkTouchListener3(TextConfirmDialog owner) {
   super();
   this.owner=owner;
 }

@Override
public boolean onTouch(View v, MotionEvent event) {
	
	boolean consumed=true;
	
	if(event.getAction()==MotionEvent.ACTION_DOWN)
	{
		  this.owner.okButton.setBackgroundResource(R.raw.tblstyleon);  	  
	}
	
	else
		if(event.getAction()==MotionEvent.ACTION_UP)
		{			
			// The owner's dismiss also calls onResult(null) on the same listener. After OK, the
			// listener therefore gets the text first and then null.
			owner.listener.onResult(owner.textView.getText());
			
			this.owner.dismiss();
			
			// The image is restored after dismiss, while the out animation is still running.
			this.owner.okButton.setBackgroundResource(R.raw.tblstyle);
		}
		else
		{
			this.owner.okButton.setBackgroundResource(R.raw.tblstyle);	
			System.gc();
			consumed=false;
		}
	return consumed;
}
}
