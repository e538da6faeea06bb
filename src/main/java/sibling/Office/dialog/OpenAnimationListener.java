/*
 * When the shared coldTransitionIn animation ends, detaches itself from it and clears the item
 * picker's animating flag, marking the open transition as finished.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class OpenAnimationListener implements Animation.AnimationListener {

	final ItemPickerDialog dialog;

	OpenAnimationListener(ItemPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
		dialog.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
