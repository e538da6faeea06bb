/*
 * Runs when the slider dialog's entry animation ends. It detaches itself from the shared animation
 * and clears showing, which showAt set before starting it.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SliderShowListener implements Animation.AnimationListener
{
    final ValueSliderDialog owner;

    SliderShowListener(ValueSliderDialog owner)
    {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation)
    {
        MainOffice.instance.animRightToLeftIn.setAnimationListener(null);
        owner.showing = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

}
