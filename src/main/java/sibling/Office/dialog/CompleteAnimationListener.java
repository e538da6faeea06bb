/*
 * Runs when the pattern dialog's close animation finishes. It first detaches itself from the
 * shared coldTransitionOut animation, so later users of that animation get no stale callback. It
 * then calls the dialog's dismissDirect.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class CompleteAnimationListener implements Animation.AnimationListener {

	final PatternPickerDialog dialog;

	CompleteAnimationListener(PatternPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		dialog.dismissDirect();
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }

}
