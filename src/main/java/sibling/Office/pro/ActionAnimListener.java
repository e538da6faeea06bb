/*
 * Closes a SliderDialog once MainOffice's shared right-to-left exit animation finishes.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class ActionAnimListener implements Animation.AnimationListener
{
	final SliderDialog sliderDialog;
	ActionAnimListener(SliderDialog myTarget)
	{
		sliderDialog = myTarget;
	}
	@Override
	public void onAnimationEnd(Animation a)
	{
		// The listener detaches itself first, so later runs of this shared animation do not
		// dismiss the same dialog again.
		MainOffice.instance.animRightToLeftOut.setAnimationListener(null);
		sliderDialog.dismissNow();	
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
