/*
 * Completes OptionsDialog2's close once the shared closing animation ends. It clears the
 * animation's listener, then calls dismissQuietly, which dismisses without starting the animation
 * again.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimListener implements Animation.AnimationListener {

	final OptionsDialog2 _f;

	DismissAnimListener(OptionsDialog2 f) {
		_f = f;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		_f.dismissQuietly();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
