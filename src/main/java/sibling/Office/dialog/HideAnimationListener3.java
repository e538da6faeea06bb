/*
 * When the shared exit animation ends, detaches itself from that animation and closes the dialog
 * through dismissSilently, which bypasses CalcDialog.dismiss so its closing steps do not run
 * again.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class HideAnimationListener3 implements Animation.AnimationListener {
	final CalcDialog owner;

	HideAnimationListener3(CalcDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		MainOffice.instance.coldTransitionOut
				.setAnimationListener(null);
		owner.dismissSilently();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
