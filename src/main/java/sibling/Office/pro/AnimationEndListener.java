package sibling.Office.pro;

import android.view.animation.Animation;

/**
 * @class AnimationEndListener
 * This is a class implementing AnimationListener, with the sole purpose of posting an
 * 'invalidate frame' runnable at the end of the transitionIn animation.
 */
class AnimationEndListener implements Animation.AnimationListener
{
    // The main application object.
    final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    AnimationEndListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Handle the animationEnd event by posting a runnable to force the frame
     * to redraw.
     * @param animation The Android Animation object that ended.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Detach this listener, then post a redraw of the frame.
        office.transitionIn.setAnimationListener(null);
        // Posting defers the invalidate to a later pass of the frame's queue rather than running
        // it inside the animation callback. Because the listener is detached first, later runs of
        // transitionIn will not post again through it.
        office.frame.post(new InvalidateRunnable(this));
    }
    /**
     * Handle the animationRepeat event.
     * @param animation The Android Animation object that repeated.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {}
    /**
     * Handle the animationStart event.
     * @param animation The Android Animation object that started.
     */
    @Override
    public void onAnimationStart(Animation animation) {}
}
