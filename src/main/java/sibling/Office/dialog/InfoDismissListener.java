/*
 * Listener on the shared exit animation of the file info dialog. When the animation ends, it
 * removes itself from that shared animation and closes the window with dismissNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class InfoDismissListener implements Animation.AnimationListener 
{
	final FileInfoDialog dialog;
	InfoDismissListener(FileInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onAnimationEnd(Animation arg0) 
	{
		// Cleared first, because the same animation object is reused by other dialogs.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		this.dialog.dismissNow();
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {}
	@Override
	public void onAnimationStart(Animation arg0) {}
}
