/*
 * Dismiss action of the split dialog: closes it and clears changeListener, so no page is split or
 * added.
 */
package sibling.Office.pro;

import android.view.View;

class SplitCancelListener implements View.OnClickListener {
    final NewPageTouchListener outer;

    SplitCancelListener(NewPageTouchListener outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        outer.outer.changeListener.dismiss();
        outer.outer.changeListener = null;
    }
}
