/*
 * Listens on the application's shared show animation for ReferenceListDialog and only unhooks
 * itself when the animation ends; start and repeat are ignored.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ReferenceShowAnimationListener implements Animation.AnimationListener{
final ReferenceListDialog owner;
ReferenceShowAnimationListener(ReferenceListDialog me){
owner=me;
}
@Override
public void onAnimationEnd(Animation animation) {
// Detaches from the shared show animation so it no longer refers to this dialog.
MainOffice.instance.coldTransitionIn.setAnimationListener(null);
}

@Override
public void onAnimationRepeat(Animation animation) {   

}

@Override
public void onAnimationStart(Animation animation) {   

}

}
