/*
 * Ends TabSpaceDialog's close. When the shared out-transition finishes, the listener detaches
 * itself from that animation, and only then does dismissNow close the window.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener7 implements Animation.AnimationListener
	{
	final TabSpaceDialog owner;

	DismissAnimationListener7(TabSpaceDialog owner)
		{
		this.owner=owner;
		}

	
	public void onAnimationStart(Animation animation)
		{
		}
	
	public void onAnimationRepeat(Animation animation)
		{
		}
	
	public void onAnimationEnd(Animation animation)
		{
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.dismissNow();
		}
	}
