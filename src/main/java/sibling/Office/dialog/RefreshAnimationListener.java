/*
 * When the shared coldTransitionOut animation ends, detaches the listener from it and asks the
 * dialog to dismiss.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class RefreshAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final BorderPickerDialog dialog;

    RefreshAnimationListener(BorderPickerDialog borderpickerdialog)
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
        // Clearing first keeps later runs of the same shared animation from dismissing this dialog
        // again.
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        dialog.dismissSafely();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
