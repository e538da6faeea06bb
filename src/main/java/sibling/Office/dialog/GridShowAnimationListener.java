/*
 * Detaches itself from the shared entry animation once that animation ends, so the animation no
 * longer references the grid picker; start and repeat events need no handling.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class GridShowAnimationListener implements Animation.AnimationListener
{
	GridShowAnimationListener(GridPickerDialog owner)
	{
		this.owner = owner;
	}
	
	final GridPickerDialog owner;
	
	public void onAnimationEnd(Animation animation)
    {
        MainOffice.instance.coldTransitionIn.setAnimationListener(null);
    }

    public void onAnimationRepeat(Animation animation)
    {
        // intentionally empty
    }

    public void onAnimationStart(Animation animation)
    {
        // intentionally empty
    }

}
