/*
 * Completes a jump to the last page: at the end of transitionOut it unhooks itself, shows
 * pageMap's entry for the new pageIndex, plays transition, relays out when dirty, redraws and
 * updates the page info.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class LastPageAnimListener implements Animation.AnimationListener {
    final LastPageTouchListener outer;

    LastPageAnimListener(LastPageTouchListener outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        // Unhooking matters because transitionOut is shared; NewPageTouchListener starts it
        // without setting a listener of its own.
        MainOffice.instance.transitionOut.setAnimationListener(null);
        outer.outer.pageView.setPageData(outer.outer.pageMap
                .get(outer.outer.pageView.pageIndex));
        outer.outer.pageView.startAnimation(MainOffice.instance.transition);
        if (outer.outer.pageView.layoutDirty)
            outer.outer.pageView.relayoutFrom(0);
        outer.outer.pageView.invalidate();
        outer.outer.updatePageInfo();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
