/*
 * Detaches itself from the shared coldTransitionIn animation once SingleChoiceDialog's opening
 * animation ends, so the next dialog playing it can set its own listener.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ChoiceShowAnimationListener implements Animation.AnimationListener {
	
	final SingleChoiceDialog dialog;

	ChoiceShowAnimationListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
