/*
 * Once the shared entry animation started by CalcDialog.showAt ends, removes itself from it so
 * that animation object no longer refers to this listener.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener4 implements Animation.AnimationListener {
	final CalcDialog owner;

	ShowAnimationListener4(CalcDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
