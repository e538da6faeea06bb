/*
 * When the shared show animation on MainOffice ends, clears whatever listener that animation
 * holds, so later starts of it fire no stale callback.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ClearJListener implements Animation.AnimationListener {
	ClearJListener(ColorPickerDialog2 owner) {
		super();
		this.owner = owner;
	}

	final ColorPickerDialog2 owner;

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
