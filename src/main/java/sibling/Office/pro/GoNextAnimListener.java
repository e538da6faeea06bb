/*
 * Second half of a forward jump picked from the page list: when transitionOut ends it detaches
 * itself from that shared animation, loads the page at the pageIndex PageNumberPickerCallback
 * already set, plays transition, relays out if dirty, redraws and updates the page info.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

class GoNextAnimListener implements Animation.AnimationListener {
    final PageNumberPickerCallback outer;

    GoNextAnimListener(PageNumberPickerCallback outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionOut.setAnimationListener(null);
        outer.outer.outer.pageView.setPageData(outer.outer.outer.pageMap
                .get(outer.outer.outer.pageView.pageIndex));
        outer.outer.outer.pageView.startAnimation(MainOffice.instance.transition);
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
