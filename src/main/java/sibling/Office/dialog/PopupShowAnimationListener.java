/*
 * Listens for the end of a ColorPickerDialog's entry animation on the shared coldTransitionIn.
 * When it ends, the listener detaches itself and sets the dialog's visible field to false.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class PopupShowAnimationListener implements Animation.AnimationListener {
    final ColorPickerDialog owner;

    PopupShowAnimationListener(final ColorPickerDialog paramColorPickerDialog) {
        owner = paramColorPickerDialog;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Cleared so that later uses of the shared animation do not call back into this dialog.
        MainOffice.instance.coldTransitionIn.setAnimationListener(null);
        owner.visible = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
