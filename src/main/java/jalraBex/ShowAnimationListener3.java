/*
 * When the shared in-animation ends, clears that app-wide animation's listener so it no longer
 * calls back here. The start and repeat callbacks do nothing.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener3 implements Animation.AnimationListener {
	final EmbossDialog dialog;

	ShowAnimationListener3(EmbossDialog dialog) {
		this.dialog = dialog;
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
