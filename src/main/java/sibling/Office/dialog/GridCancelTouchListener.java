/*
 * Drives GridPickerDialog2's cancel button. A release reports -1 for both values, the same pair
 * the dialog sends for a tap outside its panel, and then starts the animated dismiss. Other
 * actions restore the normal image and return false.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class GridCancelTouchListener implements View.OnTouchListener
	{
	final GridPickerDialog2 owner;

	GridCancelTouchListener(GridPickerDialog2 owner)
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
				owner.callback.onCellSelected((short)-1,(short)-1);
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
