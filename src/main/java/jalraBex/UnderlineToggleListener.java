/*
 * Touch handler for the underline button of a PaintView2 toolbar. While a ToolbarHelpDialog is
 * current, it only flashes the button image. Otherwise a release toggles underline on the selected
 * PaintText through the key dispatcher of PaintView.instance, and underlineOn records which image
 * the button shows.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class UnderlineToggleListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	UnderlineToggleListener(PaintView2 owner)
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
			// In this mode underlineOn and the text are not touched. Release restores the off
			// image and clears busy, and any other action does the same but returns false.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.underlineButton.setBackgroundResource(R.raw.underlineon);
			} 
			
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.underlineButton.setBackgroundResource(R.raw.underlinoff);   
				
				System.gc();
				
				owner.busy = false;				
			}
			
			else
			{
				owner.underlineButton.setBackgroundResource(R.raw.underlinoff);   
				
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
				if (owner.dialogHost.selected instanceof PaintText) // toggle underline
				{
					if (owner.underlineOn)
					{        						
						owner.underlineButton.setBackgroundResource(R.raw.underlinoff);   

						// With a selection active, toggleSpan is used; otherwise applyStyleCommand
						// is used. Underline sends 6 to turn off and 2 to turn on.
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(6);
						}

						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(6);
						}

						owner.underlineOn = false; 
					}

					else // put "underline" ON
					{
						owner.underlineButton.setBackgroundResource(R.raw.underlineon);          
						
						if (PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.toggleSpan(2);
						}

						else
						{
							PaintView.instance.keyDispatcher.applyStyleCommand(2);
						}

						// underlineOn is flipped after the command, so the next release takes the
						// opposite branch.
						owner.underlineOn = true;
					}
				}
			}
		}
		
		return returnValue;
	}
}
