/*
 * Clears the shared coldTransitionIn listener when that animation ends for an ImageScaleDialog.
 * The stored dialog is not used by any callback here.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationResetListener implements Animation.AnimationListener{

	ImageScaleDialog dialog;
	
	ShowAnimationResetListener(ImageScaleDialog dialog){
		this.dialog = dialog;
	}
	
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
		// Only the listener is cleared; the animation itself is left as it is.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
}
