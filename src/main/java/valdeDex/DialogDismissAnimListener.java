/*
 * When the shared coldTransitionOut animation ends, this listener detaches itself and performs the
 * real dismissal through dismissDialog, which skips the animated dismiss override.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DialogDismissAnimListener implements Animation.AnimationListener {
	final SlideThumbDialog dialog;

	DialogDismissAnimListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	public void onAnimationEnd(Animation animation) {
		// The animation object is shared through MainOffice, so clearing the listener keeps a
		// later run from dismissing this dialog again.
		MainOffice.instance.coldTransitionOut
				.setAnimationListener(null);
		dialog.dismissDialog();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
