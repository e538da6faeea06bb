/*
 * Ends a ListPopupDialog's out-animation by closing its window through dismissDialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener implements Animation.AnimationListener
{
	final ListPopupDialog owner;
	DismissAnimationListener(ListPopupDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Removes itself from the shared out-transition, so a later run of that animation does not
		// close this dialog again.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.dismissDialog();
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
