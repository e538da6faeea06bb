/*
 * Drives TabSpaceDialog's reset button. A press shows its pressed image. A release removes the
 * page's tab stops, starts the animated dismiss and restores the image. Other actions restore the
 * image and return false.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.R;

class ResetTouchListener implements View.OnTouchListener
	{
	final TabSpaceDialog owner;

	ResetTouchListener(TabSpaceDialog owner)
		{
		this.owner=owner;
		}

	
	public boolean onTouch(View p1, MotionEvent p2)
		{
		boolean handled=true;
		
		if(p2.getAction()==MotionEvent.ACTION_DOWN)
				owner.resetButton.setBackgroundResource(R.raw.filehandlercancelon);
		else
			if(p2.getAction()==MotionEvent.ACTION_UP)
				{
				DocumentView.instance.pageView.removeTabStops();
				owner.dismiss();
				owner.resetButton.setBackgroundResource(R.raw.filehandlercancel);
				}
			else
				{
				owner.resetButton.setBackgroundResource(R.raw.filehandlercancel);
				System.gc();
                handled=false;
				}

		return handled;
		}	
	}
