/*
 * Clears itself from the shared opening animation when OptionsDialog2's show animation ends, so
 * the next dialog that plays that animation starts without a leftover listener.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimClearListener implements Animation.AnimationListener {

	final OptionsDialog2 _f;

	ShowAnimClearListener(OptionsDialog2 f) {
		_f = f;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
