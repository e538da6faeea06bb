/*
 * Listens for the end of an animation, then detaches itself from MainOffice's shared
 * coldTransitionOut animation and dismisses the GridPickerDialog it was built with.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimationEndListener implements Animation.AnimationListener {
    final GridPickerDialog screen;

    AnimationEndListener(GridPickerDialog paramPopup) {this.screen = paramPopup;}

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        // The listener is cleared before dismissing, so a later run of the shared animation does
        // not call back into this dialog.
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        this.screen.dismissNow();
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
