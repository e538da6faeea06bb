/*
 * Drives GridPickerDialog2's apply button. A press shows the pressed image. A release passes the
 * grid view's selected column and row to the dialog callback, starts the animated dismiss and
 * restores the image.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class GridApplyTouchListener implements View.OnTouchListener
	{
	final GridPickerDialog2 owner;

	GridApplyTouchListener(GridPickerDialog2 owner)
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
			// The callback runs before dismiss. The values are the ones finishSelection last
			// stored, or 0 for both if no cell was ever chosen, since short fields default to 0.
			owner.callback.onCellSelected(owner.gridView.selectedColumn,owner.gridView.selectedRow);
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
