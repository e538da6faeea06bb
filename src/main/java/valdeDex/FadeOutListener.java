/*
 * When the fade-out ends, the main table replaces the overlay as the view's only child, and the
 * overlay is then released.
 */
package valdeDex;

import android.view.animation.Animation;

      class FadeOutListener implements Animation.AnimationListener {
     final  ViewSwitchTransition owner;

             FadeOutListener(ViewSwitchTransition transition) {

             	owner = transition;
             }

			@Override
			public void onAnimationEnd(Animation arg0) {
				owner.owner.removeAllViews();
				 owner.owner.addView(owner.owner.mainTable);
                 owner.owner.overlay.release();
                 // Nulling overlay makes a later ViewSwitchTransition.transition call do nothing.
                 owner.owner.overlay = null;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			} 

        }
