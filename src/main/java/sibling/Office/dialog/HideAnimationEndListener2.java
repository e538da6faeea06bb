/*
 * Completes PageSettingsDialog's hide once the exit animation ends: it detaches itself from the
 * shared coldTransitionOut so a later exit animation does not call back here, then calls hideNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class HideAnimationEndListener2 implements Animation.AnimationListener {
	HideAnimationEndListener2(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public void onAnimationEnd(final Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.hideNow();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
