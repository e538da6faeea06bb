/*
 * Listens for the end of the shared coldTransitionOut animation when a FileSaveDialog closes. It
 * detaches itself from that animation and then calls the dialog's dismissNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener5 implements Animation.AnimationListener {
    final FileSaveDialog owner;

    DismissAnimationListener5(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Cleared first so that a later use of the shared animation does not call back into this
        // dialog.
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        owner.dismissNow();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
