/*
 * When the hide animation finishes, removes this listener from the shared coldTransitionOut
 * animation so later uses of that animation do not touch this dialog, then closes the dialog for
 * real through dismissDialog.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class HideAnimationListener implements Animation.AnimationListener{
final ReferenceListDialog owner;
HideAnimationListener(ReferenceListDialog me){
owner=me;
}
@Override
public void onAnimationEnd(Animation animation) {
MainOffice.instance.coldTransitionOut.setAnimationListener(null);
owner.dismissDialog();
}

@Override
public void onAnimationRepeat(Animation animation) {   

}

@Override
public void onAnimationStart(Animation animation) {   

}

}
