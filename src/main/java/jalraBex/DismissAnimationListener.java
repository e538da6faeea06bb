/*
 * Ends the dialog's close sequence: when the shared exit animation finishes, its listener is
 * detached so later runs of that animation don't call back here, then the window is closed.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener implements Animation.AnimationListener {

    final SuggestionDialog owner;

    DismissAnimationListener(SuggestionDialog owner) {this.owner = owner;}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        owner.dismissNow();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
