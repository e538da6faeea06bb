/*
 * Drives the blur toolbar button. A press swaps in the highlighted image. A release with a
 * selected layer clears any open preset list, grid popup or item picker, then opens a BlurDialog
 * seeded with that layer's blur radius and style. The dialog is kept in effectsDialog and reports
 * back through BlurPickListener. Each release, and each other action, restores the normal image.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class BlurTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	BlurTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.blurButton.setBackgroundResource(R.raw.bluron);
			return true;
		} 
		else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// Only a layer whose own selected flag is set can be blurred; otherwise the release
			// just restores the image.
			if(owner.dialogHost.selected == null || !owner.dialogHost.selected.selected)
			{
				owner.blurButton.setBackgroundResource(R.raw.blur);
				return true;
			}
			// A showing preset list blocks the tap; one that is not yet dismissing is closed and
			// dropped, and the tap goes on.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.blurButton.setBackgroundResource(R.raw.blur);
					System.gc();
					return true;
				}
				if(!owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					owner.presetList = null;
				}
			}
			if(owner.gridPopupDialog != null)
			{
				if(owner.gridPopupDialog.shown)
				{
					owner.blurButton.setBackgroundResource(R.raw.blur);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker is closed, or left to finish animating or dismissing, and the
			// tap ends there, so the dialog needs a further tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.blurButton.setBackgroundResource(R.raw.blur);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.blurButton.setBackgroundResource(R.raw.blur);
				    System.gc();
					return true;
				}
			} else
			{
				owner.effectsDialog = new BlurDialog
				(owner.context, new BlurPickListener(this),
				 owner.dialogHost.selected.blurRadius,
				 owner.dialogHost.selected.blurStyle);
				// showAt receives the button's screen x, the bottom of mainTable, two sizes scaled
				// by xdpi, and buttonSize.
				final int[] location = new int[2];
				owner.blurButton.getLocationOnScreen(location);
				((BlurDialog) owner.effectsDialog).showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), 
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*2.5809524F), 
				 owner.buttonSize);				
				owner.blurButton.setBackgroundResource(R.raw.blur);
				System.gc();
			}
			
		} else
		{
			// Move, cancel and other actions restore the image, clear busy and return false.
			owner.blurButton.setBackgroundResource(R.raw.blur);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
