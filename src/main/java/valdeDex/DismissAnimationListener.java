/*
 * Finishes closing the dialog when the shared fade-out ends: it detaches itself from that shared
 * animation so later uses don't call back here, then dismisses the window without animating again.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener implements Animation.AnimationListener {

	final ShapePickerDialog dialog;
	
	DismissAnimationListener(ShapePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.fadeOut.setAnimationListener(null);
		dialog.dismissQuietly();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
