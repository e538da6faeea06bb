/*
 * Handles touches on the back-to-main button. Down shows the pressed background. On up, unless
 * presetsBusy is already set, it restores the background and asks MainOffice to refresh its
 * layout. presetsBusy is set for the duration of that work and cleared before the up handler
 * returns.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class BackToMainTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	BackToMainTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.backToMainButton.setBackgroundResource(R.raw.backtomainon);
		}
		
		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if(!owner.presetsBusy)
			{
				owner.presetsBusy=true;
				owner.backToMainButton.setBackgroundResource(R.raw.backtomain);
				// If a page view exists but isn't ready, the code passes 414 to showDialogForCode
				// and skips the layout refresh.
				if (owner.pageView!=null && !owner.pageView.ready) 
				{
					MainOffice.instance.showDialogForCode(414);
					owner.presetsBusy=false;
					return true;
				}
		    	MainOffice.instance.refreshLayout();
		    	System.gc();
		    	owner.presetsBusy=false;
			}
		}
		else 
		{
			// Any other action restores the background, clears presetsBusy and returns false, so
			// the view's own touch handling gets the event.
			owner.backToMainButton.setBackgroundResource(R.raw.backtomain);
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
