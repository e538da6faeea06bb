/*
 * Ends a PresetListDialog's closing: when the shared fade-out animation finishes it detaches
 * itself from it so other dialogs start clean, then calls dismissNow.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class MenuDismissAnimationListener implements Animation.AnimationListener {
	
	final PresetListDialog menu;

	MenuDismissAnimationListener (PresetListDialog menu) {
		 this.menu = menu;
	}
	
	public void onAnimationEnd(Animation animation) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
        this.menu.dismissNow();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
