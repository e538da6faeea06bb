/*
 * Animation listener whose only work is to detach itself from the shared incoming transition in
 * MainOffice.instance when it ends, so the next run of that animation starts without this callback
 * attached.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ClearAnimationListener implements Animation.AnimationListener
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	ClearAnimationListener(ShadowDialog owner)
	{
		this.owner = owner;
	}
	
// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
