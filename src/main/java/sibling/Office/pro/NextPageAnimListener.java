/*
 * Completes a step to the next page: when transitionOut ends it detaches itself, shows the page at
 * the already advanced pageIndex, plays transition, refreshes layout, drawing and page info, and
 * finally clears busy, which NextPageTouchListener left set for the whole animation.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class NextPageAnimListener implements Animation.AnimationListener {
    final NextPageTouchListener outer;

    NextPageAnimListener(NextPageTouchListener outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionOut.setAnimationListener(null);
        outer.outer.pageView.setPageData(outer.outer.pageMap
                .get(outer.outer.pageView.pageIndex));
        outer.outer.pageView.startAnimation(MainOffice.instance.transition);
        if (outer.outer.pageView.layoutDirty)
            outer.outer.pageView.relayoutFrom(0);
        outer.outer.pageView.invalidate();
        outer.outer.updatePageInfo();
        outer.outer.busy = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
