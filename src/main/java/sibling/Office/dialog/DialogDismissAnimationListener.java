/*
 * Finishes SettingsDialog's dismissal once its exit animation ends: it removes itself from the
 * shared coldTransitionOut, which other dialogs also use, then lets the platform dismiss run
 * through dismissDialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DialogDismissAnimationListener implements Animation.AnimationListener {
	DialogDismissAnimationListener(SettingsDialog o) {
		owner = o;
	}

	final SettingsDialog owner;

	@Override
	public void onAnimationEnd(final Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.dismissDialog();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
