/*
 * Drives the shapes button. A release clears any open preset list, grid popup or item picker. When
 * no item picker was open, it shows a ShapePickerDialog whose choice returns through
 * ShapesPickListener. No selected layer is required.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import valdeDex.ShapePickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ShapesTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	ShapesTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.shapesButton.setBackgroundResource(R.raw.shapeson);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A showing preset list or a shown grid popup ends the tap; otherwise each is closed
			// unless already dismissing.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.shapesButton.setBackgroundResource(R.raw.shapes);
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
					owner.shapesButton.setBackgroundResource(R.raw.shapes);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker is closed, or left while it animates or dismisses, and the shape
			// picker waits for another tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.shapesButton.setBackgroundResource(R.raw.shapes);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.shapesButton.setBackgroundResource(R.raw.shapes);
				    System.gc();
					return true;
				}
			} else
			{
				final int[] location = new int[2];
				owner.shapesButton.getLocationOnScreen(location);
				// Sizes scale by MainOffice factors, and the showAt sizes are also multiplied by
				// buttonScale/50. With heightScale 1.5 and buttonScale 50, the constructor size
				// and the first showAt size are both 600.
				owner.shapePicker = new ShapePickerDialog
				(owner.context, new ShapesPickListener(this), (int)(MainOffice.instance.heightScale*400));
				owner.shapePicker.showAt(location[0], owner.mainTable.getBottom(), 
				(int)(MainOffice.instance.heightScale*400*MainOffice.instance.buttonScale/50f), 
				(int)(MainOffice.instance.widthScale*400*MainOffice.instance.buttonScale/50f), owner.shapesButton.getWidth());				
				owner.shapesButton.setBackgroundResource(R.raw.shapes);
				System.gc();
			}
			
		} else
		{
			// Other actions clear busy and return false.
			owner.shapesButton.setBackgroundResource(R.raw.shapes);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
