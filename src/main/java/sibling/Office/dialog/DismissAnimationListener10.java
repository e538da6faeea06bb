/*
 * Finishes the settings dialog's animated close. When the shared closing animation ends, its
 * listener is cleared so later runs of that animation don't reach this dialog, and then dismissNow
 * performs the real dismissal.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener10 implements Animation.AnimationListener {
	
	final SettingsDialog3 dialog;
	DismissAnimationListener10(SettingsDialog3 dialog)
	{
		this.dialog=dialog;
	}
	  public void onAnimationStart(Animation animation) {}
	  public void onAnimationRepeat(Animation animation) {}
	  public void onAnimationEnd(Animation animation)
	  {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
  	  	this.dialog.dismissNow();
	  }
}
