package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

/**
 * When the shared coldTransitionIn animation started by SuggestionDialog.showCentered ends, this
 * detaches from it and clears the dialog's showing flag.
 */
class ShowCenteredAnimListener implements Animation.AnimationListener {
   final SuggestionDialog dialog;
   ShowCenteredAnimListener(SuggestionDialog d) {
      dialog=d;
   }
   public void onAnimationEnd(Animation arg0) {
      MainOffice.instance.coldTransitionIn.setAnimationListener(null);
      dialog.showing=false;
   }
   public void onAnimationRepeat(Animation arg0) {
   
   }
   public void onAnimationStart(Animation arg0) {
   
   }

}
