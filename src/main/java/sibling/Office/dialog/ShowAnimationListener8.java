/*
 * Removes itself from the shared in animation once the text confirm dialog's show animation ends.
 * Later users of that animation then do not call back into this dialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener8 implements Animation.AnimationListener {  

final TextConfirmDialog owner;

ShowAnimationListener8(TextConfirmDialog owner) {
   super();
   this.owner=owner;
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
