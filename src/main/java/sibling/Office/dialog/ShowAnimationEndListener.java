/*
 * Removes itself from the shared entry animation when it ends, so the next user of that animation
 * starts without this listener still attached.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationEndListener implements Animation.AnimationListener
{
	final InputDialog2 dialog;
	
	ShowAnimationEndListener(InputDialog2 dialog)
	{
		this.dialog=dialog;
	}
    
	public void onAnimationEnd(Animation animation) {
		// The entry animation is shared across the app, so the listener is cleared here rather
		// than left holding this object.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	public void onAnimationRepeat(Animation animation) 
	{	
	}

	public void onAnimationStart(Animation animation) 
	{	
	}
}
