/*
 * Finishes a popup's fade-in: when the shared show animation ends, it clears the note's
 * dialogShown flag so the popup can be dismissed.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class ShowEndListener implements Animation.AnimationListener {
	final NotePopup popup;
	private final endnote note;

	ShowEndListener(final NotePopup popup, final endnote note) {
		this.popup = popup;
		this.note = note;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		note.dialogShown = false;
		// The shared animation is detached so a later run does not report to this popup.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}
}
