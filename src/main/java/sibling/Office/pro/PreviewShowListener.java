/*
 * Ends a preview dialog's fade-in by clearing note.shown and detaching itself from the shared
 * fade-in animation, so that later runs of that animation no longer call back here.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class PreviewShowListener implements Animation.AnimationListener
{
	final NotePreviewDialog target;
	private final footnote note;

	PreviewShowListener(NotePreviewDialog notePreviewDialog,footnote note)
	{
		target=notePreviewDialog;
		this.note=note;
	}
	public void onAnimationEnd(Animation animation)
	{
		note.shown=false;
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
	public void onAnimationRepeat(Animation animation)
	{
	}
	public void onAnimationStart(Animation animation)
	{
	}
}
