package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

/**
 * Forward counterpart of ShowPrevPageListener: attached to transitionOut, it shows the current
 * page and plays transition as the incoming animation.
 */
class ShowNextPageListener implements Animation.AnimationListener {
    final DocumentView outer;

    ShowNextPageListener(DocumentView outer) {
        this.outer = outer;
    }

    public void onAnimationEnd(Animation animation) {
        // Clear the listener on the shared transitionOut so a later use of it does not rerun this
        // handler.
        MainOffice.instance.transitionOut.setAnimationListener(null);
        outer.pageView.showPage(outer.pageMap.get(outer.pageView.currentPage));
        outer.pageView.startAnimation(MainOffice.instance.transition);
        outer.pageView.currentText = (SpannableStringBuilder)(outer.pageView.currentLayout = (DynamicLayout)outer.pageView.layouts.get(outer.pageView.layoutIndex)).getText();
        if (outer.pageView.needsRelayout)
            outer.pageView.relayout();
        outer.pageView.invalidate();
        outer.updatePageInfo();
        outer.pageView.refreshView();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
