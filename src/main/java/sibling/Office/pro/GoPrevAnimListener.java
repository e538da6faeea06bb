/*
 * Second half of a backward jump picked from the page list: once transitionPage ends it removes
 * itself from that shared animation, shows the page at the pageIndex set by
 * PageNumberPickerCallback, plays transitionIn and refreshes layout, drawing and page info.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class GoPrevAnimListener implements Animation.AnimationListener {
    final PageNumberPickerCallback outer;

    GoPrevAnimListener(PageNumberPickerCallback outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionPage.setAnimationListener(null);
        outer.outer.outer.pageView.setPageData(outer.outer.outer.pageMap
                .get(outer.outer.outer.pageView.pageIndex));
        outer.outer.outer.pageView.startAnimation(MainOffice.instance.transitionIn);
        if (outer.outer.outer.pageView.layoutDirty)
            outer.outer.outer.pageView.relayoutFrom(0);
        outer.outer.outer.pageView.invalidate();
        outer.outer.outer.updatePageInfo();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
