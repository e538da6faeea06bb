/*
 * Clears itself from the shared in-animation when that animation ends, so the blur dialog's
 * listener does not stay attached for later uses of it; the start and repeat callbacks do nothing.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener2 implements Animation.AnimationListener {
    final BlurDialog owner;

    ShowAnimationListener2(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.coldTransitionIn
                .setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
