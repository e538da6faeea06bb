/*
 * When the animation ends, every child of the PptView is removed so the overlay is its only child.
 * Start and repeat events are ignored.
 */
package valdeDex;

import android.view.animation.Animation;

     class FadeInListener implements Animation.AnimationListener {
          final PptView owner;

                FadeInListener(PptView view) {
                	owner= view;
                }

public void onAnimationEnd(Animation animation) {
                owner.removeAllViews();
                owner.addView(owner.overlay);
        }

public void onAnimationStart(Animation animation) {

        }

public void onAnimationRepeat(Animation animation) {

        }

 };
