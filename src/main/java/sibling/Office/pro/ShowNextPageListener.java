/*
 * Finishes a forward page transition and restores editing state: after transitionOut ends it
 * detaches itself, shows the page at pageIndex, plays transition, and points currentLayout and
 * text at the layout found at currentPageIndex in pageView.layouts before relaying out, redrawing,
 * updating page info and refreshing the caret.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

class ShowNextPageListener implements Animation.AnimationListener {
    final DocumentView outer;

    ShowNextPageListener(DocumentView outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionOut.setAnimationListener(null);
        outer.pageView.setPageData(outer.pageMap.get(outer.pageView.pageIndex));
        outer.pageView.startAnimation(MainOffice.instance.transition);
        outer.pageView.text = (SpannableStringBuilder)(outer.pageView.currentLayout = (DynamicLayout)outer.pageView.layouts.get(outer.pageView.currentPageIndex)).getText();
        if (outer.pageView.layoutDirty)
            outer.pageView.relayoutFrom(0);
        outer.pageView.invalidate();
        outer.updatePageInfo();
        outer.pageView.refreshCaret();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
