/*
 * Handles touches on the fill button, which opens a colour grid popup below the toolbar. Down
 * shows the pressed background. On up, it first closes or defers to the owner's other tracked
 * popups, presetMenu and dialogA. It then either closes an existing fill popup or opens a new
 * GridPopupDialog, which reports back through FillColorPickerListener.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;
import sibling.Office.dialog.GridPopupDialog;

class FillTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	FillTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.fillButton.setBackgroundResource(R.raw.fillon);
		}
		
		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if (owner.presetMenu!=null)
    		{
    			if (!owner.presetMenu.dismissing)
    			{
    				owner.presetMenu.dismiss();
    				owner.presetMenu=null;
    			}
    		}
	    	
			if (owner.dialogA!=null)
			{
				// While dialogA is still animating, the tap is dropped and only the button
				// background is reset.
				if (owner.dialogA.animating)
				{
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				if (!owner.dialogA.dismissing)
				{
					owner.dialogA.dismiss();
					owner.dialogA=null;
				}
			}
			if (owner.colorDialog!=null)
			{
				// A colour dialog that is dismissing or shown blocks the tap. An existing one of
				// type 2 is closed and nothing new opens, so a second tap acts as a toggle. Any
				// other type is closed and replaced by the fill popup.
				if (owner.colorDialog.dismissing || owner.colorDialog.shown)
				{
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				else if (owner.colorDialog.type==2)
				{
					owner.colorDialog.dismiss();
					owner.colorDialog=null;
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				owner.colorDialog.dismiss();
				owner.colorDialog=null;
			}
			
			final int[] fillLocation=new int[2];
			owner.fillButton.getLocationOnScreen(fillLocation);
			owner.colorDialog=new GridPopupDialog(owner.context, 0, (byte) 2,
					PptView.instance, owner.size, true, new FillColorPickerListener(this));
			// The popup is anchored at the button's screen x and the bottom of the active toolbar
			// row, compact or full. It is given size*9 and size as dimensions; for example, size
			// 40 gives 360 and 40.
			owner.colorDialog.showAt(fillLocation[0], owner.compact ? 
					owner.toolbarRowCompact.getBottom() : owner.toolbarRow.getBottom(), 
					owner.size*9, owner.size, owner.fillButton.getWidth());
			owner.fillButton.setBackgroundResource(R.raw.fill);
			System.gc();
		}
		
		else
		{
			// Other actions reset the button, clear presetsBusy and return false.
			owner.fillButton.setBackgroundResource(R.raw.fill);
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
