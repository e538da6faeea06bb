package sibling.Office.pro;

import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener{

	final InfoDialog owner;

	FadeOutEndListener(InfoDialog mainInstance){
		owner = mainInstance;
	}

	public void onAnimationStart(Animation animation){
	}

	public void onAnimationRepeat(Animation animation){
	}

	/**
	 * Clears the shared fadeOut listener first, so later uses of that animation do not hide
	 * this dialog again.
	 */
	public void onAnimationEnd(Animation animation){
		MainOffice.instance.fadeOut.setAnimationListener(null);
		owner.hide();
	}
}
