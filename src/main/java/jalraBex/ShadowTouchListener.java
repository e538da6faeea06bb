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
		// DOWN returns at once; only UP does the work.
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.shadowButton.setBackgroundResource(R.raw.shadowon);
			return true;
		} 
		else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A selected layer is needed. Without one, the tap just restores the image and leaves
			// popups open.
			if(owner.dialogHost.selected == null || !owner.dialogHost.selected.selected)
			{
				owner.shadowButton.setBackgroundResource(R.raw.shadow);
				return true;
			}
			if(owner.panelPopup != null)
			{
				if(owner.panelPopup.animating)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				}
				if(!owner.panelPopup.dismissing)
				{
					owner.panelPopup.dismiss();
					owner.panelPopup = null;
				}
			}
			// An animating popup blocks the tap. An open gallery popup is only closed, acting as a
			// toggle.
			if(owner.menuPopup != null)
			{
				if(owner.menuPopup.animating)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				}		
				if(!owner.menuPopup.dismissing)
				{
					owner.menuPopup.dismiss();
					owner.menuPopup = null;
				}
			}
			if(owner.galleryPopup != null)
			{
				if(owner.galleryPopup.dismissing || owner.galleryPopup.animating)
				{
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
					System.gc();
					return true;
				} else
				{
					owner.galleryPopup.dismiss();
					owner.galleryPopup = null;
					owner.shadowButton.setBackgroundResource(R.raw.shadow);
				    System.gc();
					return true;
				}
			} else
			{
				// The dialog is stored in actionMenu and seeded with the selected layer's current
				// shadow offsets, spread and colour.
				owner.actionMenu = new ShadowDialog
				(owner.context, new ShadowPickListener(this), 
				 owner.dialogHost.selected.shadowOffsetX,
				 owner.dialogHost.selected.shadowOffsetY,
				 owner.dialogHost.selected.shadowSpread,
				 owner.dialogHost.selected.shadowColor);
				final int[] location = new int[2];
				owner.shadowButton.getLocationOnScreen(location);
				// The height is a larger xdpi multiple than the width, so the popup is taller than
				// wide at any density.
				owner.actionMenu.showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), 
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*2.5809524F), 
				 owner.buttonSize);				
				owner.shadowButton.setBackgroundResource(R.raw.shadow);
				System.gc();
			}
			
		} else
		{
			// Other actions reset the image, clear busy and return false.
			owner.shadowButton.setBackgroundResource(R.raw.shadow);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
