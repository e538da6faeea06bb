/*
 * Handles touches on the type button, which adds a new text box to the page. On up, it defers to
 * or closes the preset menu and the colour dialog. An open dialogA ends the tap after being closed
 * or left to finish its transition. Otherwise a TextBoxElement is added to pageView.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class TypeTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	TypeTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.typeButton.setBackgroundResource(R.raw.typeon);
			// Down returns at once, so everything else happens on up.
			return true;
		}

		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if (owner.presetMenu!=null)
    		{
    			if (owner.presetMenu.showing)
    			{
    				owner.typeButton.setBackgroundResource(R.raw.type);
    				System.gc();
    				return true;
    			}
    			if (!owner.presetMenu.dismissing)
    			{
    				owner.presetMenu.dismiss();
    				owner.presetMenu=null;
    			}
    		}
			if (owner.colorDialog!=null)
			{
				if (owner.colorDialog.shown)
				{
					owner.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					return true;
				}
				if (!owner.colorDialog.dismissing)
				{
					owner.colorDialog.dismiss();
					owner.colorDialog=null;
				}
			}
			if (owner.dialogA!=null)
			{
				// When dialogA exists, no text box is added on this tap, whether the dialog is
				// closed or left to finish its transition.
				if (owner.dialogA.dismissing || owner.dialogA.animating)
				{
					owner.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					return true;
				}
				owner.dialogA.dismiss();
				owner.dialogA=null;
				owner.typeButton.setBackgroundResource(R.raw.type);
				System.gc();
				return true;
			}
	
			//Type new text box
	    	owner.pageView.addObject(new TextBoxElement(owner.context, owner.pageView.slideWidth / 4, 
	    			owner.pageView.slideHeight / 3, owner.pageView.slideWidth / 4 * 3, 
	    			owner.pageView.slideHeight / 3 * 2));
	    	// The box added above spans the middle half of the slide's width and the middle third
	    	// of its height. For example, a 1200x900 slide gives (300,300) to (900,600).
	    	// Invalidating redraws the page with the new box.
	    	owner.pageView.invalidate();
			owner.typeButton.setBackgroundResource(R.raw.type);
			System.gc();
		}
		
		else
		{
			// Other actions reset the button, clear presetsBusy and return false.
			owner.typeButton.setBackgroundResource(R.raw.type);
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
