/*
 * Finishes a preview dialog's fade-out: it detaches itself from the shared fade-out animation,
 * then closes the dialog through dismissNow, which also clears note.shown.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class PreviewHideListener implements Animation.AnimationListener
{
	final NotePreviewDialog target;

	PreviewHideListener(NotePreviewDialog notePreviewDialog)
	{
		target=notePreviewDialog;
	}
	public void onAnimationEnd(Animation animation)
	{
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		target.dismissNow();
	}
	public void onAnimationRepeat(Animation animation)
	{
	}
	public void onAnimationStart(Animation animation)
	{
	}
}
