package sibling.Office.pro;

import android.view.animation.Animation;

class PopupShowListener implements Animation.AnimationListener
{
	final CommentPopup popup;
	private final comment commentData;

	PopupShowListener(CommentPopup commentPopup, comment mem)
	{
		popup = commentPopup;
		commentData = mem;
	}

	@Override
	public void onAnimationEnd(Animation a)
	{
		// The show animation is done, so dismissal and outside touches work again. The listener
		// then unhooks itself from the shared animation.
		commentData.showing = false;
		 MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	} 
	@Override
	public void onAnimationStart(Animation animation)
	{
	} 
}
