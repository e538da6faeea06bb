/*
 * Drives the cancel button of TabSpaceDialog with the same press, release and other-action
 * handling as its apply button. A release only starts the animated dismiss and changes no tab
 * setting itself.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener14 implements View.OnTouchListener
	{
	final TabSpaceDialog owner;

	CancelTouchListener14(TabSpaceDialog owner)
		{
		this.owner=owner;
		}

	
	public boolean onTouch(View p1, MotionEvent p2)
		{
		boolean handled=true;
		if(p2.getAction()==MotionEvent.ACTION_DOWN)
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		else
			if(p2.getAction()==MotionEvent.ACTION_UP)
				{
				owner.dismiss();
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				}
			else
				{	
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
				System.gc();
                handled=false;
				}

		return handled;
		}	
	}
