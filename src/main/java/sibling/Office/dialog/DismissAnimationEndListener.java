/*
 * Ends the options dialog's closing sequence. When the shared coldTransitionOut animation
 * finishes, it detaches itself and performs the real dismissal through dismissDialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationEndListener implements Animation.AnimationListener {
	final OptionsDialog dialog;

	DismissAnimationEndListener(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// Clearing the listener first keeps a later use of the shared animation from closing this
		// dialog again.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		this.dialog.dismissDialog();

	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
