/*
 * Completes a step to the previous page: once transitionPage ends it detaches itself, shows the
 * page at the already decremented pageIndex, plays transitionIn, refreshes layout, drawing and
 * page info, then clears busy, which PrevPageTouchListener kept set during the animation.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class PrevPageAnimListener implements Animation.AnimationListener {
    final PrevPageTouchListener outer;

    PrevPageAnimListener(PrevPageTouchListener outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionPage.setAnimationListener(null);
        outer.outer.pageView.setPageData(outer.outer.pageMap
                .get(outer.outer.pageView.pageIndex));
        outer.outer.pageView.startAnimation(MainOffice.instance.transitionIn);
        if (outer.outer.pageView.layoutDirty) {
            outer.outer.pageView.relayoutFrom(0);
        }
        outer.outer.pageView.invalidate();
        outer.outer.updatePageInfo();
        outer.outer.busy = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
