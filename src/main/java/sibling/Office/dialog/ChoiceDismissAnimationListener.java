/*
 * Ends SingleChoiceDialog's closing: when the shared fade-out animation finishes it detaches
 * itself from that animation so later dialogs start clean, then closes the window through
 * dismissNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ChoiceDismissAnimationListener implements Animation.AnimationListener {
	
	final SingleChoiceDialog dialog;

	ChoiceDismissAnimationListener (SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        this.dialog.dismissNow();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
