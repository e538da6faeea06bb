/*
 * Detaches itself from the shared opening animation when that animation ends, so the animation is
 * left with no listener; start and repeat events are ignored.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener9 implements Animation.AnimationListener {
	
	final SettingsDialog3 dialog;
	ShowAnimationListener9(SettingsDialog3 dialog)
	{
		this.dialog=dialog;
	}
	  public void onAnimationStart(Animation animation) {}
	  public void onAnimationRepeat(Animation animation) {}
	  public void onAnimationEnd(Animation animation)
	  {
		  MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	  }
}
