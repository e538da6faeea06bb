/*
 * Drives the shadow toolbar button. A release with a selected layer clears any open preset list,
 * grid popup or item picker, then opens a ShadowDialog under the toolbar whose result returns
 * through ShadowPickListener. A press shows the highlighted image; releases and other actions
 * restore the normal one.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ShadowTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	ShadowTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.shadowButton.setBackgroundResource(R.raw.shadowon);
			return true;
		} 
		else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// Shadows apply only to a layer whose own selected flag is set; otherwise the release
			// just restores the image.
			if(owner.dialogHost.selected == null || !owner.dialogHost.selected.selected)
			{
				owner.shadowButton.setBackgroundResource(R.raw.shadow);
				return true;
			}
			// A preset list still showing ends the tap; if it is neither showing nor dismissing,
			// it is closed and the tap continues.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				}
				if(!owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					owner.presetList = null;
				}
			}
			// A shown grid popup is handled the same way.
			if(owner.gridPopupDialog != null)
			{
				if(owner.gridPopupDialog.shown)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker absorbs the tap: it is closed, or left alone while animating or
			// dismissing, so the dialog needs another tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
				    System.gc();
					return true;
				}
			} else
			{
				// The dialog is stored in effectsDialog and seeded with the selected layer's current
				// shadow offsets, spread and colour.
				owner.effectsDialog = new ShadowDialog
				(owner.context, new ShadowPickListener(this), 
				 owner.dialogHost.selected.shadowRadius,
				 owner.dialogHost.selected.shadowOffsetX,
				 owner.dialogHost.selected.shadowOffsetY,
				 owner.dialogHost.selected.shadowColor);
				// showAt is given the button's screen x, mainTable's bottom, two xdpi-scaled sizes
				// and buttonSize.
				final int[] location = new int[2];
				owner.shadowButton.getLocationOnScreen(location);
				((ShadowDialog) owner.effectsDialog).showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), 
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*2.5809524F), 
				 owner.buttonSize);				
				owner.shadowButton.setBackgroundResource(R.raw.shadow);
				System.gc();
			}
			
		} else
		{
			// Other actions clear busy and return false.
			owner.shadowButton.setBackgroundResource(R.raw.shadow);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
