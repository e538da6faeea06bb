/*
 * Backward counterpart of ShowNextPageListener: it clears itself from transitionPage, loads the
 * page at pageIndex, plays transitionIn, and re-points currentLayout and text at the entry of
 * pageView.layouts for currentPageIndex before layout, redraw, page info and caret refresh.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

/** Shows the current page once the page transition animation has ended. */
class ShowPrevPageListener implements Animation.AnimationListener {
    final DocumentView outer;

    ShowPrevPageListener(DocumentView outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        MainOffice.instance.transitionPage.setAnimationListener(null);
        outer.pageView.setPageData(outer.pageMap.get(outer.pageView.pageIndex));
        outer.pageView.startAnimation(MainOffice.instance.transitionIn);
        // Both casts throw ClassCastException unless that entry is a DynamicLayout whose text is a
        // SpannableStringBuilder.
        outer.pageView.text = (SpannableStringBuilder) (outer.pageView.currentLayout = (DynamicLayout) outer.pageView.layouts.get(outer.pageView.currentPageIndex)).getText();
        if (outer.pageView.layoutDirty) {
            outer.pageView.relayoutFrom(0);
        }
        outer.pageView.invalidate();
        outer.updatePageInfo();
        outer.pageView.refreshCaret();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
