/*
 * When the shared right-to-left entry animation ends, detaches itself from it and clears the
 * SliderDialog's shown flag.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class FlagResetAnimListener implements Animation.AnimationListener
{
	final SliderDialog sliderDialog;
	FlagResetAnimListener(SliderDialog myTarget)
	{
		sliderDialog = myTarget;
	}
	@Override
	public void onAnimationEnd(Animation a)
	{
		// Detaching keeps later runs of that animation from resetting the flag.
		MainOffice.instance.animRightToLeftIn.setAnimationListener(null);
		 sliderDialog.shown = false;	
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
