/*
 * Ends the blur dialog's animated dismiss: when the shared out-animation finishes, it detaches
 * itself so later uses of that animation do not close this dialog, then closes the window
 * directly.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener2 implements Animation.AnimationListener {
    final BlurDialog owner;

    DismissAnimationListener2(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.coldTransitionOut
                .setAnimationListener(null);
        owner.dismissNow();
    }

    @Override
    public void onAnimationRepeat(
            Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
