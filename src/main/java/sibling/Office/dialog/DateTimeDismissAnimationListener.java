/*
 * Finishes the date/time dialog's animated dismiss: when the shared exit animation ends, it closes
 * the window through dismissQuietly.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DateTimeDismissAnimationListener implements Animation.AnimationListener
{
	DateTimeDismissAnimationListener(DateTimeDialog owner)
	{
		this.owner = owner;
	}
	
	final DateTimeDialog owner;
	
	public void onAnimationEnd(Animation animation)
    {
        // Clearing the listener keeps the shared animation from calling back into this dialog
        // later.
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        owner.dismissQuietly();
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
