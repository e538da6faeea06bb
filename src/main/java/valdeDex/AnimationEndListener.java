/*
 * When the animation ends, removes the listener from MainOffice's coldTransitionIn animation and
 * marks the host ColorGridDialog as no longer showing.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimationEndListener implements Animation.AnimationListener
{
	final ColorGridDialog host;

	AnimationEndListener(ColorGridDialog host)
	{
		this.host=host;
	}

	public void onAnimationEnd(Animation arg0)
	{
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
		host.showing=false;
	}

	public void onAnimationRepeat(Animation arg0) { }
	public void onAnimationStart(Animation arg0) { }
}
