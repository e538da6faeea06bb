/*
 * Touch handler for the settings dialog's cancel button. It follows the same flow as the approve
 * handler but never saves. Checkbox changes have already been written by their listeners, so
 * cancel only closes the dialog and does not undo them. After dismissal, events are ignored and
 * left unconsumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SettingsCancelTouchListener implements View.OnTouchListener {  

final SettingsDialog2 owner;

SettingsCancelTouchListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	
	// False for actions other than down and up, and for every event after the dialog starts
	// closing.
	boolean consumed=false;
	
	if(!owner.dismissed)
	{
    	if(event.getAction()==MotionEvent.ACTION_DOWN)
    	{				    		 
    		owner.cancelButton.
    		  setBackgroundResource(R.raw.filehandlermcancelon);
    		consumed=true;
    	}
    	
    	else
    		if(event.getAction()==MotionEvent.ACTION_UP)
    		{				
    			owner.cancelButton.
    			  setBackgroundResource(R.raw.filehandlermcancel);
    			
    			// Starts the out animation; the window itself closes when that animation ends.
    			owner.dismiss();    
    			consumed=true;
    		}
    		else
    		{
    			owner.cancelButton.
    			  setBackgroundResource(R.raw.filehandlermcancel);
    			
    			System.gc();  			
    		}
	}
	return consumed;
}
}
