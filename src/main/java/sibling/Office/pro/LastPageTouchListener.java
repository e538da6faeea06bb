/*
 * Touch handler for the last-page button: on release, unless busy or already on the last page, it
 * starts transitionOut with a LastPageAnimListener and sets pageIndex to pageMap.size(), the
 * number the code treats as the last page. A press swaps in the highlighted background; any other
 * action restores it, clears busy and returns false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class LastPageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    LastPageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.imageButton.setBackgroundResource(R.raw.laston);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!outer.busy) {
                outer.busy = true;
                if (outer.pageView.pageIndex < outer.pageMap.size()) {
                    if (outer.pageView.selecting) {
                        outer.pageView.selecting = false;
                    }
                    MainOffice.instance.transitionOut
                            .setAnimationListener(new LastPageAnimListener(this));
                    outer.pageView.startAnimation(MainOffice.instance.transitionOut);
                    outer.pageView.pageIndex = (short) (outer.pageMap.size());
                }
                outer.imageButton.setBackgroundResource(R.raw.last);
                System.gc();
                // busy is dropped at once, not at the end of the animation, so other buttons are
                // not blocked during the transition.
                outer.busy = false;
            }
            return true;
        }
        outer.imageButton.setBackgroundResource(R.raw.last);
        System.gc();
        outer.busy = false;
        return false;
    }
}
