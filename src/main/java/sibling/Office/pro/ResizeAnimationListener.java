/*
 * Removes its own listener from the coldTransitionIn animation held by MainOffice when that
 * animation ends. A later start of the same shared animation then no longer calls back into this
 * listener.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

/**
 * Ends the entry animation of a RichTextDialog. coldTransitionIn is shared through MainOffice,
 * so its listener is cleared here.
 */
class ResizeAnimationListener implements Animation.AnimationListener {
	final RichTextDialog dialog;

	ResizeAnimationListener(RichTextDialog dialog) {
		this.dialog = dialog;
	}

	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
