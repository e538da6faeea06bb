/*
 * Removes itself from the shared fade-in animation once that animation ends, so the shared object
 * keeps no reference to this dialog; start and repeat need no action.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener implements Animation.AnimationListener {

	final ShapePickerDialog dialog;
	
	ShowAnimationListener(ShapePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.fadeIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
