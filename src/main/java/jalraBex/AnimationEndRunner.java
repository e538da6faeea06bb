/*
 * Animation listener that closes its ShadowDialog once the shared outgoing transition has
 * finished, after unhooking itself from that transition.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimationEndRunner implements Animation.AnimationListener
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	AnimationEndRunner(ShadowDialog owner)
	{
		this.owner = owner;
	}	
	
// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public void onAnimationEnd(Animation animation) 
	{	
		// The transition object is shared through MainOffice.instance, so this listener is removed
		// before dismissing; otherwise a later run of the same animation would call back into this
		// dialog again.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		
		owner.dismissNow();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
