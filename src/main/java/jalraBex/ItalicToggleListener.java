/*
 * Touch handler for the italic button of a PaintView2 toolbar. While a ToolbarHelpDialog is
 * current, it only flashes the button image. Otherwise a release toggles italic on the selected
 * PaintText through the key dispatcher of PaintView.instance, and italicOn records which image the
 * button shows.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class ItalicToggleListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	ItalicToggleListener(PaintView2 owner)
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
			// In this mode italicOn and the text are not touched. Release restores the off image
			// and clears busy, and any other action does the same but returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.italicButton.setBackgroundResource(R.raw.italicon);
			} 
			
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.italicButton.setBackgroundResource(R.raw.italicoff);   
				
				System.gc();
				
				owner.busy = false;				
			}
			
			else
			{
				owner.italicButton.setBackgroundResource(R.raw.italicoff);   
				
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
				if (owner.dialogHost.selected instanceof PaintText) // toggle italic
				{
					if (owner.italicOn)
					{        						
						owner.italicButton.setBackgroundResource(R.raw.italicoff);   
						
						// With a selection active, toggleSpan is used; otherwise applyStyleCommand
						// is used. Italic sends 5 to turn off and 1 to turn on.
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(5);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(5);
						}
						
						owner.italicOn = false;
					}
					
					else // put "italic" ON
					{
						owner.italicButton.setBackgroundResource(R.raw.italicon);          
						
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(1);
						}
						
						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(1);
						}
						
						// italicOn is flipped after the command, so the next release takes the
						// opposite branch.
						owner.italicOn = true;
					}
				}
			}
		}
		
		return returnValue;
	}
}
