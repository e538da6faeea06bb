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
		// DOWN only shows the pressed image. On UP, other popups are closed first, then the
		// gallery picker is toggled.
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.galleryButton.setBackgroundResource(R.raw.galleryon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			if(owner.panelPopup != null)
			{
				// While a popup animates, the tap is ignored rather than interrupting it.
				if(owner.panelPopup.animating)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if(!owner.panelPopup.dismissing)
				{
					owner.panelPopup.dismiss();
					owner.panelPopup = null;
				}
			}
			if(owner.menuPopup != null)
			{
				if(owner.menuPopup.animating)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}		
				if(!owner.menuPopup.dismissing)
				{
					owner.menuPopup.dismiss();
					owner.menuPopup = null;
				}
			}
			// An open gallery popup is closed and the tap ends there, so the button acts as a
			// toggle. A dismissing or animating one is left alone.
			if(owner.galleryPopup != null)
			{
				if(owner.galleryPopup.dismissing || owner.galleryPopup.animating)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				} else
				{
					owner.galleryPopup.dismiss();
					owner.galleryPopup = null;
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
				    System.gc();
					return true;
				}
			} else
			{
				// The popup is anchored at the button's screen x and the bottom of mainTable. Its
				// sizes are 400 scaled by heightScale and widthScale.
				final int[] location = new int[2];
				owner.galleryButton.getLocationOnScreen(location);
				owner.galleryPopup = new ItemPickerDialog
				(owner.context, PaintView2.instance, new GalleryPictureCallback(this));
				owner.galleryPopup.showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(MainOffice.instance.heightScale*400), (int)(MainOffice.instance.widthScale*400), owner.galleryButton.getWidth());				
				owner.galleryButton.setBackgroundResource(R.raw.gallery);
				System.gc();
			}
			
		} else
		{
			// Other actions reset the image, clear busy and return false.
			owner.galleryButton.setBackgroundResource(R.raw.gallery);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
