/*
 * Ends a ConfirmDialog's entrance: when the app-wide entrance animation finishes it detaches
 * itself, so later runs of that animation do not call back into it; its other callbacks do
 * nothing.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ShowAnimationListener7 implements Animation.AnimationListener
{
    final ConfirmDialog dialog;

    ShowAnimationListener7(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        MainOffice.instance.coldTransitionIn.setAnimationListener(null);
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
