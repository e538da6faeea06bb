/*
 * When the shared entrance animation ends, this listener detaches itself so the shared animation
 * carries no stale listener; it does nothing else.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener implements Animation.AnimationListener {

    final SuggestionDialog owner;

    ShowAnimationListener(SuggestionDialog owner) {this.owner = owner;}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.coldTransitionIn.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
