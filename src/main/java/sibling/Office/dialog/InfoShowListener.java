/*
 * Listener on the shared entrance animation of the file info dialog. Its only job is to detach
 * itself when the animation ends, so later users of that animation do not call it.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class InfoShowListener implements Animation.AnimationListener 
{
	final FileInfoDialog dialog;
	InfoShowListener(FileInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onAnimationEnd(Animation arg0) 
	{
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
