/*
 * When the shared coldTransitionIn animation ends, this listener detaches itself from it and
 * clears the dialog's showing flag, which showAt set before starting that animation.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DialogShowAnimListener implements Animation.AnimationListener {
	final SlideThumbDialog dialog;

	DialogShowAnimListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn
				.setAnimationListener(null);
		dialog.showing = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
