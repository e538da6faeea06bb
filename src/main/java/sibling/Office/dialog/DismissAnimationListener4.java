/*
 * Finishes closing an InputDialog when the shared out-animation ends: it detaches itself from that
 * animation, then asks the dialog to close at once.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class DismissAnimationListener4 implements Animation.AnimationListener
{
    final InputDialog dlg;
    
    DismissAnimationListener4(final InputDialog dlg) {
        this.dlg = dlg;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        // The listener is cleared first so that this shared animation does not call back into this
        // dialog when another popup runs it.
        MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        this.dlg.dismissImmediately();
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
