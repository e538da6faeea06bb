/*
 * Removes itself from the shared coldTransitionIn when SettingsDialog's entry animation ends, so
 * later dialogs that start that same animation object do not call back into this one.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DialogShowAnimationListener implements Animation.AnimationListener {
	DialogShowAnimationListener(SettingsDialog o) {
		owner = o;
	}

	final SettingsDialog owner;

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
