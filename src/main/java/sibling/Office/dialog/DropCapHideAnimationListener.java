/*
 * Waits on the shared exit animation so the drop-cap dialog is removed only once the animation has
 * finished; start and repeat need nothing.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DropCapHideAnimationListener implements Animation.AnimationListener {

	DropCapHideAnimationListener(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	/**
	 * Finishes the dismissal deferred by DropCapDialog.dismiss, after detaching from the shared
	 * exit animation.
	 */
	public void onAnimationEnd(Animation animation) {
		// Unhooked first, so later uses of the shared animation never call back into this dialog.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		this_.dismissNow();
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

}
