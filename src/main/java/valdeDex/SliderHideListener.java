/*
 * Finishes a slider dialog dismissal when the shared exit animation ends. It first detaches itself
 * so a later dialog can attach its own listener, then calls finishDismiss.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SliderHideListener implements Animation.AnimationListener
{
    final ValueSliderDialog owner;

    SliderHideListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation)
    {
        MainOffice.instance.animRightToLeftOut.setAnimationListener(null);
        owner.finishDismiss();
    }     // public void onAnimationEnd(Animation animation)

    public void onAnimationRepeat(Animation animation)
    {
    }     // public void onAnimationRepeat(Animation animation)

    public void onAnimationStart(Animation animation)
    {
    }     // public void onAnimationStart(Animation animation)

}
