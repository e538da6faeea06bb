/*
 * Finishes a SpellCheckDialog's hide: when coldTransitionOut ends, it detaches from that shared
 * animation and then closes the dialog window.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SpellHideListener implements Animation.AnimationListener {
   final SpellCheckDialog dialog;
   SpellHideListener(SpellCheckDialog d){
      dialog=d;
   }
   public void onAnimationEnd(Animation animation) {
      MainOffice.instance.coldTransitionOut.setAnimationListener(null);
      dialog.closeNow();
   }
   public void onAnimationRepeat(Animation animation) {
   
   }
   public void onAnimationStart(Animation animation) {
   
   }

}
