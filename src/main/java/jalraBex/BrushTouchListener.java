/*
 * Handles the brush toolbar button: a release first closes or defers to any open preset list, grid
 * popup or item picker, and only when none is in the way opens a GridPickerDialog anchored under
 * the button. The picked shape is handled by BrushStyleListener.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class BrushTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	BrushTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.brushButton.setBackgroundResource(R.raw.brushon);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// A preset list that is still showing swallows the tap; one that is neither showing
			// nor dismissing is dismissed and cleared, and the release continues.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.brushButton.setBackgroundResource(R.raw.brush);
					System.gc();
					return true;
				}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			
			// The grid popup follows the same rule: shown means swallow the tap, otherwise dismiss
			// and clear it unless it is already dismissing.
			if(owner.gridPopupDialog != null)
			{
				if(owner.gridPopupDialog.shown)
				{
					owner.brushButton.setBackgroundResource(R.raw.brush);
					System.gc();
					return true;
				}
				else if(!owner.gridPopupDialog.dismissing){owner.gridPopupDialog.dismiss();owner.gridPopupDialog=null;}
			}
			
			// An existing item picker is closed instead of opening the brush grid, so this tap
			// only dismisses it; while it is dismissing or animating it is left alone.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating) 
				{
					owner.brushButton.setBackgroundResource(R.raw.brush);
					System.gc();
					return true;
				}
				owner.itemPicker.dismiss();
				owner.itemPicker = null;
				owner.brushButton.setBackgroundResource(R.raw.brush);
				System.gc();
				return true;
			}
			
			final View oView = owner.brushButton;
			int xy[] = new int[2];
			oView.getLocationOnScreen(xy);
			// The grid is sized 400 scaled by heightScale, for example 600 when heightScale is
			// 1.5, and shown at the button's screen x and the main table's bottom edge.
			owner.brushDialog = new GridPickerDialog(owner.context, new BrushStyleListener(this), (int)(400*MainOffice.instance.heightScale));
			owner.brushDialog.showAt(xy[0], owner.mainTable.getBottom(), (int)(400*MainOffice.instance.heightScale),(int)(400*MainOffice.instance.widthScale),owner.brushButton.getWidth());
			
			owner.brushButton.setBackgroundResource(R.raw.brush);
			System.gc();
			return true;
		}
		// Only non-press, non-release actions clear busy here; the release paths above leave it as
		// it was.
		owner.brushButton.setBackgroundResource(R.raw.brush);
		System.gc();
		owner.busy = false;
		return false;
	}

}
