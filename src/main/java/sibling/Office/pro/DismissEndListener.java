/*
 * Closes a note popup once its hide animation ends: MainOffice's shared coldTransitionOut reports
 * its end here, and the listener detaches itself and then closes the dialog.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class DismissEndListener implements Animation.AnimationListener {
	final NotePopup popup;

	DismissEndListener(final NotePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// The animation object is shared by every popup, so the listener is cleared before closing
		// and a later run cannot close this popup again.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		popup.dismissNow();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}
}
