/*
 * Touch handler for the bold button of a PaintView2 toolbar. While a ToolbarHelpDialog is current,
 * it only flashes the button image. Otherwise a release toggles bold on the selected PaintText
 * through the key dispatcher of PaintView.instance, and boldOn records which image the button
 * shows.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class BoldToggleListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	BoldToggleListener(PaintView2 owner)
	{
		this.owner = owner;
	}

// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		boolean returnValue = true;
		
		if (ToolbarHelpDialog.currentInstance != null) // halo effect on button
		{
			// In this mode boldOn and the text are not touched. Release restores the off image and
			// clears busy, and any other action does the same but returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.boldButton.setBackgroundResource(R.raw.boldon);
			} 
			
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.boldButton.setBackgroundResource(R.raw.boldoff);   
				
				System.gc();
				
				owner.busy = false;				
			}
			
			else
			{
				owner.boldButton.setBackgroundResource(R.raw.boldoff);   
				
				System.gc();
				
				owner.busy = false;
				
				returnValue = false;
			}
		}
		
		else // act as normal
		{
			// Only a release is acted on, and only when the selected item is a PaintText; with any
			// other selection the button stays as it is.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (owner.dialogHost.selected instanceof PaintText) // toggle bold
				{
					if (owner.boldOn)
					{        						
						owner.boldButton.setBackgroundResource(R.raw.boldoff);   
						
						// With a selection active, toggleSpan is used; otherwise applyStyleCommand
						// is used. Bold sends 4 to turn off and 0 to turn on.
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(4);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(4);
						}
						
						owner.boldOn = false; 
					}
					
					else // put "bold" ON
					{
						owner.boldButton.setBackgroundResource(R.raw.boldon);     
						
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(0);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(0);
						}
						
						// boldOn is flipped after the command, so the next release takes the
						// opposite branch.
						owner.boldOn = true;
					}
				}
			}
		}
		
		return returnValue;
	}
}
