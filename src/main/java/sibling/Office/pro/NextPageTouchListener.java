/*
 * Touch handler for the next-page button: on release it advances pageIndex by one and starts
 * transitionOut with a NextPageAnimListener, unless busy is set or the current page is already
 * pageMap.size(). A press shows the highlighted background; other actions restore it, clear busy
 * and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class NextPageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    NextPageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing)
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.bottomBar2.setBackgroundResource(R.raw.nexton);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!outer.busy) {
                outer.busy = true;
                if (outer.pageView.pageIndex < outer.pageMap
                        .size()) {
                    if (outer.pageView.selecting)
                        outer.pageView.selecting = false;
                    MainOffice.instance.transitionOut
                            .setAnimationListener(new NextPageAnimListener(this));
                    // pageIndex moves before the animation starts; busy stays set until
                    // NextPageAnimListener clears it, so taps during the transition are ignored.
                    outer.pageView.pageIndex = (short) (1 + outer.pageView.pageIndex);
                    outer.pageView.startAnimation(MainOffice.instance.transitionOut);
                } else {
                    outer.busy = false;
                }
                outer.bottomBar2.setBackgroundResource(R.raw.next);
                System.gc();
            }
            return true;
        }
        outer.bottomBar2.setBackgroundResource(R.raw.next);
        System.gc();
        outer.busy = false;
        return false;
    }
}
