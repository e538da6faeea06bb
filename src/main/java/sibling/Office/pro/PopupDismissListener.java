package sibling.Office.pro;

import android.view.animation.Animation;

class PopupDismissListener implements Animation.AnimationListener
{
	final CommentPopup popup;

	PopupDismissListener(CommentPopup surface)
	{
		popup = surface;
	}

	@Override
	public void onAnimationEnd(Animation a)
	{
		 // Unhooks from the shared out-animation before the real dismissal, so the next popup
		 // starts without this listener.
		 MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		popup.closeNow();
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
