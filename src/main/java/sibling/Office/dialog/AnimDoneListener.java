/*
 * Finishes a BorderDialog once the shared closing animation ends. It first detaches itself from
 * that animation, so later users of the same animation don't trigger this dialog's forceDismiss
 * again.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimDoneListener implements Animation.AnimationListener {

	final BorderDialog _f;

	AnimDoneListener(BorderDialog f) {
		_f = f;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		_f.forceDismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
