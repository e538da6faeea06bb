/*
 * Detaches itself from MainOffice's shared coldTransitionIn animation once the options dialog's
 * opening animation ends. This means a later use of that animation does not call back into this
 * listener.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationEndListener2 implements Animation.AnimationListener {
	final OptionsDialog dialog;

	ShowAnimationEndListener2(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
