/*
 * Finishes a jump to the first page: when the outgoing transitionPage animation ends it detaches
 * itself, loads the page at pageIndex into pageView, plays transitionIn, refreshes the page info
 * and redraws, relaying out first if the view is marked dirty.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class FirstPageAnimListener implements Animation.AnimationListener {
    final FirstPageTouchListener outer;

    FirstPageAnimListener(FirstPageTouchListener outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionPage.setAnimationListener(null);
        outer.outer.pageView.setPageData(outer.outer.pageMap
                .get(outer.outer.pageView.pageIndex));
        outer.outer.pageView.startAnimation(MainOffice.instance.transitionIn);
        outer.outer.updatePageInfo();
        if (outer.outer.pageView.layoutDirty)
            outer.outer.pageView.relayoutFrom(0);
        outer.outer.pageView.invalidate();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
