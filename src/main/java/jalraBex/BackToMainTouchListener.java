/*
 * Touch handler for the back-to-main button of a PaintView2. Touch-down shows the pressed image.
 * On release it either opens the dialog for code 415 or refreshes the main layout, guarded by the
 * owner's busy flag.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class BackToMainTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;

// constructors -----------------------------------------------------------------------------------------------------------

	BackToMainTouchListener(PaintView2 owner)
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
			owner.backButton.setBackgroundResource(R.raw.backtomainon);
		}
		
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// busy stops a second release from starting the action while one is still running, and
			// both branches below clear it again.
			if (!owner.busy)
			{
				owner.busy = true;

				owner.backButton.setBackgroundResource(R.raw.backtomain);    
				
				// When the scene is not being shown, the dialog is opened instead of refreshing
				// the layout.
				if (!owner.dialogHost.showScene)
				{       
                	MainOffice.instance.showDialogForCode(415);
                	
                    owner.busy = false; 
				}
				
				else
				{            		
					MainOffice.instance.refreshLayout();

					System.gc();
					
					owner.busy = false;
				} 
			}
		}
		
		else
		{
			// Any other action, such as a move or cancel, restores the normal image, clears busy
			// and returns false so the event counts as not consumed.
			owner.backButton.setBackgroundResource(R.raw.backtomain);   

			System.gc();
			
			owner.busy = false;
			
			returnValue = false;
		}	
		
		return returnValue;
	}
}
