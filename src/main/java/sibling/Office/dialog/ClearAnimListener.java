/*
 * Detaches itself from the shared opening animation when that animation ends, so a later dialog
 * reusing the animation does not receive this BorderDialog's callback.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ClearAnimListener implements Animation.AnimationListener {
	final BorderDialog _f;

	ClearAnimListener(BorderDialog f) {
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
