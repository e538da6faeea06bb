/*
 * Finishes a ConfirmDialog's exit: when the shared exit animation ends it detaches itself from
 * that animation, so later uses of it do not call back here, and closes the window through
 * dismissNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener8 implements Animation.AnimationListener
{
    final ConfirmDialog dialog;

    DismissAnimationListener8(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        dialog.dismissNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
