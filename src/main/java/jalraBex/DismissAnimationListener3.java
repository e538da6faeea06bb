/*
 * Finishes the emboss dialog's exit when the shared out-animation ends. It first clears that
 * app-wide animation's listener, so later users of the animation do not call back into this
 * dialog, then calls dismissSilently.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener3 implements Animation.AnimationListener {
	final EmbossDialog dialog;

	DismissAnimationListener3(EmbossDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		this.dialog.dismissSilently();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
