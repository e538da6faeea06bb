/*
 * Drives the cancel-fill button. A release closes idle popups and then empties the scene. If the
 * open grid popup is the fill grid, closing it is all the tap does. No layer needs to be selected.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelFillTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	CancelFillTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfillon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A showing preset list does not block this tap; it is closed unless it is already
			// dismissing.
			if(owner.presetList != null)
			{
				if(!owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					owner.presetList = null;
				}
			}
			// Only an animating item picker stops the tap; otherwise it is dismissed unless
			// already dismissing, and the tap goes on.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.animating)
				{
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
					System.gc();
					return true;
				}
				if(!owner.itemPicker.dismissing)
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
				}
			}
			if(owner.gridPopupDialog != null)
			{
				// A grid popup that is still shown or dismissing stops the tap and leaves the
				// scene as it is.
				if(owner.gridPopupDialog.dismissing || owner.gridPopupDialog.shown)
				{
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
					System.gc();
					return true;
				}
				// When the grid popup is the fill grid (type 2), the tap only closes it and stops before clearing
				// the scene.
				if(owner.gridPopupDialog.type == 2)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
				    System.gc();
					return true;					
				} else
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			owner.dialogHost.setEmptyScene();
			owner.dialogHost.showScene = false;		
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
			System.gc();
			
		} else
		{
			// Other actions restore the image, clear busy and pass the event on.
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
