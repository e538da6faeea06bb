/*
 * Detaches itself from the shared in animation when the settings dialog's show animation ends. A
 * later show of any dialog that uses the same animation then does not call back into this one.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class SettingsShowAnimationListener implements Animation.AnimationListener {  

final SettingsDialog2 owner;

SettingsShowAnimationListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
 }

@Override
public void onAnimationEnd(Animation animation) {
	      MainOffice.instance.coldTransitionIn.setAnimationListener(null); 
}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
}
}
