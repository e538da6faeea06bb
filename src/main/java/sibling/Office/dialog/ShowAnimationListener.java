/*
 * Ends a ListPopupDialog's in-animation; start and repeat events need no action.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener implements Animation.AnimationListener
{
	final ListPopupDialog owner;
	ShowAnimationListener(ListPopupDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Removes itself from the shared in-transition, so that animation no longer holds this
		// dialog.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

}
