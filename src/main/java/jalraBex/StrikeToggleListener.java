/*
 * Touch handler for the strikethrough button of a PaintView2 toolbar. While a ToolbarHelpDialog is
 * current, it only flashes the button image. Otherwise a release toggles strikethrough on the
 * selected PaintText through the key dispatcher of PaintView.instance, and strikeOn records which
 * image the button shows.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class StrikeToggleListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	StrikeToggleListener(PaintView2 owner)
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
			// In this mode strikeOn and the text are not touched. Release restores the off image
			// and clears busy, and any other action does the same but returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.strikeButton.setBackgroundResource(R.raw.strikon);
			} 
			
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.strikeButton.setBackgroundResource(R.raw.strikeoff);   
				
				System.gc();
				
				owner.busy = false;				
			}
			
			else
			{
				owner.strikeButton.setBackgroundResource(R.raw.strikeoff);   
				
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
				if (owner.dialogHost.selected instanceof PaintText) // toggle strike
				{
					if (owner.strikeOn)
					{        						
						owner.strikeButton.setBackgroundResource(R.raw.strikeoff);   
						
						// With a selection active, toggleSpan is used; otherwise applyStyleCommand
						// is used. Strikethrough sends 7 to turn off and 3 to turn on.
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(7);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(7);
						}
						
						owner.strikeOn = false; 
					}
					
					else // put "strike" ON
					{
						owner.strikeButton.setBackgroundResource(R.raw.strikon);          
                        
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(3);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(3);
						}
						
						// strikeOn is flipped after the command, so the next release takes the
						// opposite branch.
						owner.strikeOn = true;
					}
				}
			}
		}
		
		return returnValue;
	}
}
