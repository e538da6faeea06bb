/*
 * Listener on the shared entrance animation of the preset list. When the animation ends, it saves
 * the window's current layout params on the dialog, detaches itself from the shared animation and
 * clears the dialog's showing flag.
 */
package sibling.Office.dialog;

import android.view.WindowManager;
import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ListShowListener implements Animation.AnimationListener
{
	final PresetListDialog dialog;
	ListShowListener(PresetListDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onAnimationEnd(Animation arg0) 
	{
		// The params are read again after the animation rather than reused from showAt.
		this.dialog.windowParams = (WindowManager.LayoutParams) this.dialog.getWindow().getDecorView().getLayoutParams();
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
		this.dialog.showing=false;
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
