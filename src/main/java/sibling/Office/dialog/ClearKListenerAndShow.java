/*
 * When the shared exit animation on MainOffice ends, clears its listener and then closes the color
 * picker through dismissDirectly, so removal waits for the animation.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ClearKListenerAndShow implements Animation.AnimationListener {
	ClearKListenerAndShow(ColorPickerDialog2 owner) {
		super();
		this.owner = owner;
	}

	final ColorPickerDialog2 owner;

	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.dismissDirectly();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
