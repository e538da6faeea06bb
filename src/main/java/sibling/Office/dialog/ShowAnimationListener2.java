/*
 * When the shared show animation for the drop cap dialog ends, removes the listener from that
 * animation so later runs do not call back here.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener2 implements Animation.AnimationListener {

	ShowAnimationListener2(DropCapDialog this_) {
		this.this_ = this_;
	}

	final DropCapDialog this_;

	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
}
