/*
 * When an animation ends, clears the listener on MainOffice's shared coldTransitionIn animation
 * and sets the grid dialog's shown flag to false; the other callbacks do nothing.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class GridHideListener implements Animation.AnimationListener{
final GridPopupDialog dialog;
GridHideListener(GridPopupDialog me) {
	dialog=me;
}
@Override
public void onAnimationEnd(Animation animation) {
	MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	dialog.shown=false;
}

@Override
public void onAnimationRepeat(Animation animation) {   

}

@Override
public void onAnimationStart(Animation animation) {   

}

}
