/*
 * Drives the gallery button. A release clears any open preset list, grid popup or item picker. If
 * no item picker was open, it shows a new ItemPickerDialog, and the chosen bitmap comes back
 * through GalleryPictureCallback. Unlike the effect buttons, no selected layer is needed.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ItemPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class GalleryTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	GalleryTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.galleryButton.setBackgroundResource(R.raw.galleryon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A showing preset list or a shown grid popup ends the tap; otherwise each is closed
			// unless already dismissing.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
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
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker is toggled closed here, or left alone while it animates or
			// dismisses.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
				    System.gc();
					return true;
				}
			} else
			{
				final int[] location = new int[2];
				owner.galleryButton.getLocationOnScreen(location);
				// The picker is stored in itemPicker, which the callback dismisses and clears on
				// delivery.
				owner.itemPicker = new ItemPickerDialog
				(owner.context, PaintView2.instance, new GalleryPictureCallback(this));
				// Its sizes come from MainOffice's scale factors times 400, with the button width
				// last.
				owner.itemPicker.showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(MainOffice.instance.heightScale*400), (int)(MainOffice.instance.widthScale*400), owner.galleryButton.getWidth());				
				owner.galleryButton.setBackgroundResource(R.raw.gallery);
				System.gc();
			}
			
		} else
		{
			// Other actions clear busy and return false.
			owner.galleryButton.setBackgroundResource(R.raw.gallery);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
