/*
 * Detaches itself from the reused in transition once it has played, so the animation no longer
 * references the dialog after it is shown.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener5 implements Animation.AnimationListener {
	final SpellCheckDialog2 owner;
	ShowAnimationListener5(
			SpellCheckDialog2 owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}	
}
