/*
 * Touch handler for the previous-page button: on release, unless busy or already on page 1, it
 * starts transitionPage with a PrevPageAnimListener and lowers pageIndex by one. A press
 * highlights the button; other actions restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class PrevPageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    PrevPageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing)
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.bottomBar3.setBackgroundResource(R.raw.backon);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!outer.busy) {
                outer.busy = true;
                if (outer.pageView.pageIndex > 1) {
                    if (outer.pageView.selecting)
                        outer.pageView.selecting = false;
                    MainOffice.instance.transitionPage
                            .setAnimationListener(new PrevPageAnimListener(this));
                    outer.pageView.startAnimation(MainOffice.instance.transitionPage);
                    // Set after startAnimation but before the end callback reads it; busy stays
                    // set until PrevPageAnimListener clears it, so further taps are ignored until
                    // the transition ends.
                    outer.pageView.pageIndex = (short) (-1 + outer.pageView.pageIndex);
                } else {
                    outer.busy = false;
                }
                outer.bottomBar3.setBackgroundResource(R.raw.back);
                System.gc();
            }
            return true;
        }
        outer.bottomBar3.setBackgroundResource(R.raw.back);
        System.gc();
        outer.busy = false;
        return false;
    }
}
