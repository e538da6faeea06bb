/*
 * Detaches from the shared coldTransitionIn animation once a spell dialog's entrance finishes, so
 * that animation stops calling back into this dialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SpellShowListener implements Animation.AnimationListener {
   final SpellCheckDialog dialog;
   SpellShowListener(SpellCheckDialog d) {
      dialog=d;
   }
   public void onAnimationEnd(Animation arg0) {
      MainOffice.instance.coldTransitionIn.setAnimationListener(null);
   }
   public void onAnimationRepeat(Animation arg0) {
   
   }
   public void onAnimationStart(Animation arg0) {
   
   }

}
