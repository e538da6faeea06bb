/*
 * Detaches itself from the shared entry animation once that animation ends, so the animation no
 * longer references the date/time dialog; start and repeat events need no handling.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DateTimeShowAnimationListener implements Animation.AnimationListener
{
	DateTimeShowAnimationListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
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
