/*
 * Finishes closing the text confirm dialog once the shared out animation ends. It first detaches
 * itself from that animation, so a later use of the same animation does not call back into this
 * dialog. It then closes the window.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener9 implements Animation.AnimationListener {  

final TextConfirmDialog owner;

DismissAnimationListener9(TextConfirmDialog owner) {
   super();
   this.owner=owner;
 }

@Override
public void onAnimationEnd(Animation animation) {
	MainOffice.instance.coldTransitionOut.setAnimationListener(null);
    this.owner.dismissWindow();
}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
}
}
