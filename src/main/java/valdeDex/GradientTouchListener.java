/*
 * Handles touches on the gradient button, whose up action starts the page view's slide show. Down
 * sets the pressed background. On up, a preset menu that isn't already dismissing is closed. An
 * animating dialogA, or a colour dialog that is dismissing or shown, cancels the tap. Otherwise
 * any open dialogs are closed and pageView.startSlideShow runs.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class GradientTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	GradientTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.gradientButton.setBackgroundResource(R.raw.gradienton);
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
				if (owner.dialogA.animating)
				{
					owner.gradientButton.setBackgroundResource(R.raw.gradient);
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
				if (owner.colorDialog.dismissing || owner.colorDialog.shown)
				{
					owner.gradientButton.setBackgroundResource(R.raw.gradient);
					System.gc();
					return true;
				}
				owner.colorDialog.dismiss();
				owner.colorDialog=null;
			}
			
			owner.pageView.startSlideShow();
			
			owner.gradientButton.setBackgroundResource(R.raw.gradient);
			System.gc();
		}
		
		else
		{
			// Other actions restore the background, clear presetsBusy and return false, so the
			// view's own touch handling receives the event.
			owner.gradientButton.setBackgroundResource(R.raw.gradient);
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
