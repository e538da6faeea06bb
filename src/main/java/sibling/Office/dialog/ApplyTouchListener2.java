/*
 * Drives the apply button of TabSpaceDialog. A press shows the pressed image. A release starts the
 * dialog's animated dismiss and restores the normal image. Any other action restores the image and
 * reports the event as unhandled.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApplyTouchListener2 implements View.OnTouchListener
	{
	final TabSpaceDialog owner;

	ApplyTouchListener2(TabSpaceDialog owner)
		{
		this.owner=owner;
		}

	
	public boolean onTouch(View p1, MotionEvent p2)
		{
		boolean handled=true;
		if(p2.getAction()==MotionEvent.ACTION_DOWN)
			owner.applyButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		else
		if(p2.getAction()==MotionEvent.ACTION_UP)
			{
			owner.dismiss();
			owner.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
			}
		else
			{
			owner.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
            handled=false;
			}
		return handled;
		}		
	}
