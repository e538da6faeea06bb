/*
 * Listens for the end of the shared coldTransitionIn played by InputDialog.showWithAnimation and
 * then removes itself, so the shared animation no longer calls back into that dialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener3 implements Animation.AnimationListener{

	InputDialog dialog;
	
	ShowAnimationListener3(InputDialog dialog){
		this.dialog = dialog;
	}
	
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}
}
