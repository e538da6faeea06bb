/*
 * Touch handler for the first-page button: on release, unless busy or already on page 1, it starts
 * transitionPage with a FirstPageAnimListener and sets pageIndex to 1, which that listener reads
 * when the animation ends. A press shows the highlighted background; other actions restore it and
 * clear busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class FirstPageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    FirstPageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing)
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.firstPageButton.setBackgroundResource(R.raw.firston);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!outer.busy) {
                outer.busy = true;
                // The code treats 1 as the first page, so on page 1 a release only restores the
                // button.
                if (outer.pageView.pageIndex > 1) {
                    if (outer.pageView.selecting)
                        outer.pageView.selecting = false;
                    MainOffice.instance.transitionPage
                            .setAnimationListener(new FirstPageAnimListener(this));
                    outer.pageView.startAnimation(MainOffice.instance.transitionPage);
                    outer.pageView.pageIndex = 1;
                }
                outer.firstPageButton.setBackgroundResource(R.raw.first);
                System.gc();
                // busy is cleared right away rather than when the animation ends, so another
                // button can act while the transition still runs.
                outer.busy = false;
            }
            return true;
        }
        outer.firstPageButton.setBackgroundResource(R.raw.first);
        System.gc();
        outer.busy = false;
        return false;
    }
}
