/*
 * Drives the emboss toolbar button. A release with a selected layer clears any open preset list,
 * grid popup or item picker, then opens an EmbossDialog under the toolbar that reports through
 * EmbossPickListener. A press shows the highlighted image; releases and other actions restore the
 * normal one.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class EmbossTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	EmbossTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.embossButton.setBackgroundResource(R.raw.embosson);
			return true;
		} 
		else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// The effect needs a layer with its own selected flag set; otherwise the release only
			// restores the image.
			if(owner.dialogHost.selected == null || !owner.dialogHost.selected.selected)
			{
				owner.embossButton.setBackgroundResource(R.raw.emboss);
				return true;
			}
			// A preset list still showing blocks the tap; otherwise it is closed unless already
			// dismissing.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.embossButton.setBackgroundResource(R.raw.emboss);
					System.gc();
					return true;
				}
				if(!owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					owner.presetList = null;
				}
			}
			// The same rule holds for a shown grid popup.
			if(owner.gridPopupDialog != null)
			{
				if(owner.gridPopupDialog.shown)
				{
					owner.embossButton.setBackgroundResource(R.raw.emboss);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// With an item picker open, the tap only closes it, or waits if it is animating or
			// dismissing; the dialog opens on a later tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.embossButton.setBackgroundResource(R.raw.emboss);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.embossButton.setBackgroundResource(R.raw.emboss);
				    System.gc();
					return true;
				}
			} else
			{
				// The dialog is kept in effectsDialog and starts from the selected layer's six
				// current outline values.
				owner.effectsDialog = new EmbossDialog
				(owner.context, new EmbossPickListener(this), 
				 owner.dialogHost.selected.outlineType, owner.dialogHost.selected.outlineRadius, owner.dialogHost.selected.outlineDx, owner.dialogHost.selected.outlineScale,
				 owner.dialogHost.selected.outlineAlpha, owner.dialogHost.selected.outlineDy);
				// showAt receives the button's screen x, the bottom of mainTable, two sizes scaled
				// by xdpi, and buttonSize.
				final int[] location = new int[2];
				owner.embossButton.getLocationOnScreen(location);
				((EmbossDialog) owner.effectsDialog).showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), 
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*2.5809524F), 
				 owner.buttonSize);				
				owner.embossButton.setBackgroundResource(R.raw.emboss);
				System.gc();
			}
			
		} else
		{
			// Other actions also clear busy and return false.
			owner.embossButton.setBackgroundResource(R.raw.emboss);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
