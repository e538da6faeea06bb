/*
 * Runs when the text dialog's close animation finishes. It first detaches itself from the shared
 * coldTransitionOut animation, so later users of that animation get no stale callback. It then
 * removes the dialog window at once.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class TextCloseAnimationListener implements Animation.AnimationListener {

	final TextInputDialog dialog;

	TextCloseAnimationListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		dialog.dismissImmediately();
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }

}
