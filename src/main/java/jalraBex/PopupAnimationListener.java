/*
 * Animation listener created with a GridPickerDialog. Its only effect is at animation end, when it
 * removes whatever listener is set on MainOffice's shared coldTransitionIn animation.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class PopupAnimationListener implements Animation.AnimationListener
{
	final GridPickerDialog popup;
	PopupAnimationListener(GridPickerDialog popup){this.popup = popup;}
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// Clearing the listener on the shared animation means later runs of coldTransitionIn call
		// no listener until one is set again.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}
