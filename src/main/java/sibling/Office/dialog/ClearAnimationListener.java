/*
 * When an animation it listens to ends, clears the listener on
 * MainOffice.instance.coldTransitionIn, so that shared animation stops reporting here on later
 * runs; start and repeat events are ignored.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ClearAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final BorderPickerDialog dialog;

    ClearAnimationListener(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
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

}
