/*
 * Listens to the shared coldTransitionOut animation; when it ends, it detaches itself and then
 * calls dismissImmediately on the dialog.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

/**
 * Closes a RichTextDialog once its exit animation has played.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
	final RichTextDialog dialog;

	SlideOutAnimationListener(RichTextDialog dialog) {
		this.dialog = dialog;
	}

	public void onAnimationEnd(Animation animation) {
		// The listener is removed before dismissing so a later run of the shared animation can't
		// call back into this dialog.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		dialog.dismissImmediately();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
