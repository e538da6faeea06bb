/*
 * When the shared coldTransitionIn animation ends, detaches itself from that animation so the next
 * dialog that runs it installs its own listener; it does nothing else.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class HideAnimationListener2 implements Animation.AnimationListener {

	final PatternPickerDialog dialog;
	
	HideAnimationListener2(PatternPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
