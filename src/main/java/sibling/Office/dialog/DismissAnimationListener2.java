/*
 * Finishes a TitledDialog's dismissal when its out-animation ends. It first clears the listener on
 * the shared animation so that later uses of it cannot call back into this dialog, then closes the
 * window.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener2 implements Animation.AnimationListener {
  final TitledDialog owner;
  DismissAnimationListener2(TitledDialog owner)
  {
    this.owner = owner;
    
  }
  
  public void onAnimationEnd(Animation animation) {
    MainOffice.instance.transitionPage.setAnimationListener(null);
    owner.dismissNow();
  }

  public void onAnimationRepeat(Animation animation) {}


  public void onAnimationStart(Animation animation) {}
}
