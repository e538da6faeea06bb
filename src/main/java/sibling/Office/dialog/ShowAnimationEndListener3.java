/*
 * Detaches itself from the shared coldTransitionIn when PageSettingsDialog's entry animation ends,
 * so a later dialog reusing that animation is not routed back to this one.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationEndListener3 implements Animation.AnimationListener {
	ShowAnimationEndListener3(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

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
