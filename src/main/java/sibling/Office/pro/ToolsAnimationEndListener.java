/*
 * Runs when the paged table's slide-in animation ends: it removes itself from the shared
 * transitionIn animation so later transitions skip this work, then releases the office's resources
 * once the new view is showing.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class ToolsAnimationEndListener implements Animation.AnimationListener{
	
	final MainMenuItemClickListener owner;
	
	ToolsAnimationEndListener(MainMenuItemClickListener outerClass){
		owner = outerClass;
	}
	
	public void onAnimationStart(Animation animation){}
	
	public void onAnimationRepeat(Animation animation){}
	
	public void onAnimationEnd(Animation animation){
		owner.office.transitionIn.setAnimationListener(null);
		owner.office.releaseResources();
	}
}
