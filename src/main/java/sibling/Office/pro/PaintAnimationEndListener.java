/*
 * Listener for the paint editor's slide-in animation: when it ends it detaches itself from the
 * shared transitionIn, so later uses of that animation do not repeat this, and adds the editor's
 * dialogHost to its bottom layout.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class PaintAnimationEndListener implements Animation.AnimationListener{
	
	final MainMenuItemClickListener owner;
	
	PaintAnimationEndListener(MainMenuItemClickListener outerClass){
		owner = outerClass;
	}
	
	public void onAnimationStart(Animation animation){}
	
	public void onAnimationRepeat(Animation animation){}
	
	public void onAnimationEnd(Animation animation){
		owner.office.transitionIn.setAnimationListener(null);
		owner.office.paintEditor.bottomLayout.addView(owner.office.paintEditor.dialogHost);
	}
}
