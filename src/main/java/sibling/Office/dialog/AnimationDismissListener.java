/*
 * Animation listener that, when the shared exit animation on MainOffice ends, tells the owning
 * GridPopupDialog to dismissDialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class  AnimationDismissListener implements Animation.AnimationListener{

	AnimationDismissListener(GridPopupDialog this_){
		this.this_=this_;
	}
	
	final GridPopupDialog this_;

	public void onAnimationEnd(Animation animation){
		// The listener is cleared first, so a later run of the shared coldTransitionOut does not
		// call back into this dialog.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		this_.dismissDialog();

	}

	public void onAnimationRepeat(Animation animation){
		
	}

	public void onAnimationStart(Animation animation){
		
	}
}
