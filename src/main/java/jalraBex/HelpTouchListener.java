/*
 * Touch handler for the help button of a PaintView2. A release saves the toolbar state, resets the
 * font style buttons and opens a ToolbarHelpDialog, whose HelpDialogCallback later reloads that
 * state. While a ToolbarHelpDialog is current, the style toggle listeners only flash their images.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class HelpTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	HelpTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	
// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		boolean returnValue = true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.helpButton.setBackgroundResource(R.raw.buttonshelpon);
		}
		
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// busy blocks re-entry while the help dialog is being set up, and it is cleared at the
			// end.
			if (!owner.busy)
			{
				owner.busy = true;
				
				// An open preset list is dismissed and dropped unless it is already dismissing.
				if (owner.presetList != null && !owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					
					owner.presetList = null;
				}
				
				owner.helpButton.setBackgroundResource(R.raw.buttonshelp);      
				owner.resetFontStyleButtons();
                            
                // State is saved before the dialog is shown, so the callback's loadHelpState has
                // something to restore.
                owner.saveHelpState();
				
				new ToolbarHelpDialog(owner.context, PaintView2.instance, owner.readOnly, (byte) 3, new HelpDialogCallback(this)).show();
				
				System.gc();		
				
				owner.busy = false;
			}
		}
		
		else
		{
			// Moves, cancels and any other action restore the normal image, clear busy and return
			// false.
			owner.helpButton.setBackgroundResource(R.raw.buttonshelp);

			System.gc();
			
			owner.busy = false;
			
			returnValue = false;
		}	
		
		return returnValue;
	}
}
