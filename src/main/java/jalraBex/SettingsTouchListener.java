/*
 * Touch handler for the settings button of a PaintView2. Touch-down shows the pressed image, and a
 * release opens the dialog for code 528 and restores the normal image, guarded by the owner's busy
 * flag.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SettingsTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;

// constructors -----------------------------------------------------------------------------------------------------------

	SettingsTouchListener(PaintView2 owner)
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
			owner.settingsButton.setBackgroundResource(R.raw.settingsmainon);
		}
		
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// busy keeps a second release from opening the dialog again while this one is being
			// handled, and it is cleared at the end.
			if (!owner.busy)
			{
				owner.busy = true;

				// The dialog is requested before the image is reset, so the button still looks
				// pressed while the request runs.
				MainOffice.instance.showDialogForCode(528);
				
				owner.settingsButton.setBackgroundResource(R.raw.settingsmain);
				
				System.gc();
				
				owner.busy = false;
			}
		}
		
		else
		{
			// Moves, cancels and any other action restore the normal image, clear busy and return
			// false so the event counts as not consumed.
			owner.settingsButton.setBackgroundResource(R.raw.settingsmain);   

			System.gc();
			
			owner.busy = false;
			
			returnValue = false;
		}	
		
		return returnValue;
	}
}
