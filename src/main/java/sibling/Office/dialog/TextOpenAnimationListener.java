/*
 * When the shared coldTransitionIn animation ends, removes itself from that animation so the next
 * dialog that reuses it sets its own listener; the text dialog is left untouched.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class TextOpenAnimationListener implements Animation.AnimationListener {

	final TextInputDialog dialog;

	TextOpenAnimationListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
