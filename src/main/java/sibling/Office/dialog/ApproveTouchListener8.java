/*
 * Touch handler for the settings dialog's approve button. While the dialog is still open, a press
 * shows the pressed image. A release restores the normal image, saves the document and closes the
 * dialog. Any other action only restores the image. Once the owner is dismissed, every event is
 * ignored.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.R;

class ApproveTouchListener8 implements View.OnTouchListener {  

final SettingsDialog2 owner;

ApproveTouchListener8(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	
	// Stays false for actions other than down and up, and for any event after dismissal, so those
	// events are not consumed.
	boolean consumed=false;
	
	if(!owner.dismissed)
	{
    	if(event.getAction()==MotionEvent.ACTION_DOWN)
    	{				    		 
    		owner.approveButton.
    		  setBackgroundResource(R.raw.filehandleraprrovedon);
    		
    		consumed=true;
    	}
    	
    	else
    		if(event.getAction()==MotionEvent.ACTION_UP)
    		{
    			try
    			{
        			owner.approveButton.
        			  setBackgroundResource(R.raw.filehandleraprroved);
        			
        			// Any failure while saving is printed and swallowed, so dismiss below still
        			// runs and the dialog closes even when the save fails.
        			DocumentView.instance.save();
    			}
    			catch(Throwable thr)
    			{
    				thr.printStackTrace();
    			}
    			
    			owner.dismiss();  
    			
    			consumed=true;
    		}
    		else
    		{
    			// Reached for move, cancel and similar actions, so sliding a finger on the button
    			// drops the pressed look.
    			owner.approveButton.
    			  setBackgroundResource(R.raw.filehandleraprroved);
    			
    			System.gc();  			
    		}
	}
	return consumed;
}
}
