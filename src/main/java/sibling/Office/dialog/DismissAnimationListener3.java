/*
 * Runs when the shared closing animation ends for an ImageScaleDialog and then removes that dialog
 * without further animation.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener3 implements Animation.AnimationListener{

	ImageScaleDialog dialog;
	
	DismissAnimationListener3(ImageScaleDialog dialog){
		this.dialog = dialog;
	}
	
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
		// The animation is a single object shared through MainOffice, so the listener is cleared
		// first to keep it from firing for later users.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		dialog.dismissNow();
	}
}
