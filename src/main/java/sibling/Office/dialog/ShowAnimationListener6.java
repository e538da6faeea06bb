/*
 * When TabSpaceDialog's show animation ends, detaches itself from the shared in-transition so that
 * animation stops holding the dialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener6 implements Animation.AnimationListener
	{
	final TabSpaceDialog owner;

	ShowAnimationListener6(TabSpaceDialog owner)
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
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
		}
	}
