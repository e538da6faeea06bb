/*
 * Drives the word-art button. A release clears any open preset list, grid popup or item picker.
 * When no item picker was open, it shows a SuggestionDialog under the toolbar whose pick returns
 * through WordArtPickListener. No selected layer is needed, and a press shows the highlighted
 * image.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class WordArtTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	WordArtTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.wordArtButton.setBackgroundResource(R.raw.wordarton);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A showing preset list or a shown grid popup ends the tap; otherwise each is closed
			// unless already dismissing.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.wordArtButton.setBackgroundResource(R.raw.wordart);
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
					owner.wordArtButton.setBackgroundResource(R.raw.wordart);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker is closed, or left while it animates or dismisses, and the
			// suggestion dialog waits for another tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.wordArtButton.setBackgroundResource(R.raw.wordart);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.wordArtButton.setBackgroundResource(R.raw.wordart);
				    System.gc();
					return true;
				}
			} else
			{
				// The picker is stored in wordArtDialog. Its constructor size, width and height share
				// one xdpi-based value, so it keeps the same physical size across screen
				// densities.
				owner.wordArtDialog = new SuggestionDialog
				(owner.context, new WordArtPickListener(this),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F));
				// showAt takes the button's screen x, mainTable's bottom, the xdpi-based size
				// twice, and buttonSize.
				final int[] location = new int[2];
				owner.wordArtButton.getLocationOnScreen(location);
				owner.wordArtDialog.showAt
				(location[0], owner.mainTable.getBottom(),
				 (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), (int)(owner.context.getResources().getDisplayMetrics().xdpi*1.7857143F), owner.buttonSize);				
				owner.wordArtButton.setBackgroundResource(R.raw.wordart);
				System.gc();
			}
			
		} else
		{
			// Other actions clear busy and return false.
			owner.wordArtButton.setBackgroundResource(R.raw.wordart);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
