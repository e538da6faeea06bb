/*
 * Completes the settings dialog's animated dismissal. When the shared out animation ends, it
 * detaches itself from that animation, so the animation no longer calls back into this dialog. It
 * then closes the window through dismissWindow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SettingsDismissAnimationListener implements Animation.AnimationListener {  

final SettingsDialog2 owner;

SettingsDismissAnimationListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
 }

@Override
public void onAnimationEnd(Animation animation) {
	MainOffice.instance.coldTransitionOut.setAnimationListener(null);
    this.owner.dismissWindow();
}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
}
}
