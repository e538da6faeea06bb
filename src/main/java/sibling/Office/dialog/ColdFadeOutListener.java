/*
 * Finishes a SuggestionDialog's cold fade-out: when the animation ends it detaches from the shared
 * coldTransitionOut animation, then closes the dialog at once.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ColdFadeOutListener implements Animation.AnimationListener {
   final SuggestionDialog dialog;
   ColdFadeOutListener(SuggestionDialog d){
      dialog=d;
   }
   public void onAnimationEnd(Animation animation) {
      MainOffice.instance.coldTransitionOut.setAnimationListener(null);
      dialog.dismissNow();
   }
   public void onAnimationRepeat(Animation animation) {

   }
   public void onAnimationStart(Animation animation) {

   }

}
