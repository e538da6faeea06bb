/*
 * Finishes closing the input dialog once the shared exit animation has ended.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class HideAnimationEndListener implements Animation.AnimationListener
{
	final InputDialog2 dialog;
	
	HideAnimationEndListener(InputDialog2 dialog)
	{
		this.dialog=dialog;
	}
    
	public void onAnimationEnd(Animation animation) 
	{
		// The animation object is shared across the app, so this listener removes itself before
		// superDismiss to keep it from firing on a later use.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		dialog.superDismiss();
	}

	public void onAnimationRepeat(Animation animation) 
	{	
	}

	public void onAnimationStart(Animation animation) 
	{	
	}
}
