/*
 * Handles touches on the gallery button, which opens an ItemPickerDialog for choosing a picture.
 * On up, it defers to or closes the preset menu and the colour dialog. An existing dialogA is
 * closed and nothing new opens, which makes the button a toggle. Otherwise a new picker is opened,
 * and its PictureSelectListener adds the chosen bitmap to the page.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;
import sibling.Office.dialog.ItemPickerDialog;

class GalleryTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	GalleryTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.galleryButton.setBackgroundResource(R.raw.galleryon);
			// Down returns at once, so all the popup handling happens on up.
			return true;
		}

		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if (owner.presetMenu!=null)
    		{
    			if (owner.presetMenu.showing)
    			{
    				owner.galleryButton.setBackgroundResource(R.raw.gallery);
    				System.gc();
    				return true;
    			}
    			if (!owner.presetMenu.dismissing)
    			{
    				owner.presetMenu.dismiss();
    				owner.presetMenu=null;
    			}
    		}
			if (owner.colorDialog!=null)
			{
				if (owner.colorDialog.shown)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if (!owner.colorDialog.dismissing)
				{
					owner.colorDialog.dismiss();
					owner.colorDialog=null;
				}
			}
			if (owner.dialogA!=null)
			{
				// An existing dialogA is left alone while it is dismissing or animating, and
				// closed otherwise. In both cases the tap ends without opening a new picker.
				if (owner.dialogA.dismissing || owner.dialogA.animating)
				{
					owner.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				owner.dialogA.dismiss();
				owner.dialogA=null;
				owner.galleryButton.setBackgroundResource(R.raw.gallery);
				System.gc();
				return true;
			}
	
			final int[] galleryLocation=new int[2];
			owner.galleryButton.getLocationOnScreen(galleryLocation);
			
			owner.dialogA=new ItemPickerDialog(owner.context, PptView.instance, 
					new PictureSelectListener(this));
        	// Unlike the other popups, this one is anchored under toolbarTable whatever the
        	// compact setting. Its two sizes are 400 scaled by heightScale and by widthScale; for
        	// example, both scales at 1.5 give 600 by 600.
        	owner.dialogA.showAt(galleryLocation[0], owner.toolbarTable.getBottom(), 
        			(int) (MainOffice.instance.heightScale*400), 
        			(int) (MainOffice.instance.widthScale*400), 
        			owner.galleryButton.getWidth());
    		
    		owner.galleryButton.setBackgroundResource(R.raw.gallery);
			System.gc();
		}
		
		else
		{
			// Other actions reset the button, clear presetsBusy and return false.
			owner.galleryButton.setBackgroundResource(R.raw.gallery);
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
