/*
 * Finishes a SuggestionDialog's anchored fade-out: when the animation ends it detaches from the
 * shared transitionPage animation, then closes the dialog at once.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class FadeOutListener implements Animation.AnimationListener {
   final SuggestionDialog dialog;
   FadeOutListener(SuggestionDialog d){
      dialog=d;
   }
   public void onAnimationEnd(Animation animation) {
      MainOffice.instance.transitionPage.setAnimationListener(null);
      dialog.dismissNow();
   }
   public void onAnimationRepeat(Animation animation) {

   }
   public void onAnimationStart(Animation animation) {

   }

}
