/*
 * Handles touches on the hyperlink button. With a ToolbarHelpDialog open, it gives pressed and
 * released feedback and clears presetsBusy on release or on any other action. Otherwise it only
 * shows a toast on down.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;
import sibling.Office.dialog.ToolbarHelpDialog;

class HyperlinkTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	HyperlinkTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if (ToolbarHelpDialog.currentInstance!=null)
    	{
    		if(e.getAction()==MotionEvent.ACTION_DOWN)
    		{
    			owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlinkon);
    		}
		    
		    else if(e.getAction()==MotionEvent.ACTION_UP)
		    {
		    	owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
	    		System.gc();
		    	owner.presetsBusy=false;
		    }
		    
		    else
			{
		    	owner.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
		    	System.gc();
		    	owner.presetsBusy=false;
		    	return false;
			}
		    
		    return true;
    	}
		
        // Outside help mode the background never changes, and every action, including up and move,
        // is consumed without further effect.
        if (e.getAction()==MotionEvent.ACTION_DOWN) 
		{
			Toast.makeText(owner.context, "This feature will be available in the upcoming update", 
					Toast.LENGTH_LONG).show();
		}
		
		return true;
	}
}
