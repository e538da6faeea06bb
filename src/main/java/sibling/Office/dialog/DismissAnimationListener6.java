/*
 * Completes the dialog's close once the shared out transition has finished playing.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener6 implements Animation.AnimationListener {
	final SpellCheckDialog2 owner;
	DismissAnimationListener6(
			SpellCheckDialog2 owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation object lives on MainOffice and is reused, so the listener is detached
		// before the real dismissal and no longer points at this dialog.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.dismissNow();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
