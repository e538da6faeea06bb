/*
 * Accept action of the delete-page dialog: removes the page at pageView.pageIndex from pageMap by
 * moving every later page down one key, shows the page now at the current index and calls
 * release() on the removed block. The busy flag covers the whole run, so a repeated tap does
 * nothing until it finishes.
 */
package sibling.Office.pro;

import android.view.View;

class DeletePageConfirmListener implements View.OnClickListener {
    final DeletePageTouchListener outer;

    DeletePageConfirmListener(DeletePageTouchListener outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        if (!outer.outer.busy) {
            outer.outer.busy = true;
            try {
                outer.outer.changeListener.dismiss();
            } catch (Throwable ignored) {
            }
            outer.outer.changeListener = null;
            if (outer.outer.pageView.selecting)
                outer.outer.pageView.selecting = false;
            outer.outer.pageView.resetSpanState();
            // Read before the shift overwrites its key, so the removed block can still be released
            // at the end.
            PageBlock removedPage = outer.outer.pageMap
                    .get(outer.outer.pageView.pageIndex);
            // Shift the following pages down by one
            if (outer.outer.pageView.pageIndex < outer.outer.pageMap.size()) {
                // With pages 1 to 3 on page 2, key 2 takes page 3 and the leftover key 3 is
                // removed next.
                for (int i = outer.outer.pageView.pageIndex; i < outer.outer.pageMap.size(); i += 1) {
                    outer.outer.pageMap.put((short) i,
                            outer.outer.pageMap.get((short) (i + 1)));
                }
            }
            outer.outer.pageMap.remove((short) outer.outer.pageMap.size());

            // Deleting page 3 of 3 leaves pageIndex 3 past the new size 2, so it is clamped to 2.
            if (outer.outer.pageView.pageIndex > outer.outer.pageMap.size())
                outer.outer.pageView.pageIndex = (short) outer.outer.pageMap.size();
            outer.outer.pageView.startAnimation(MainOffice.instance.transitionPage);
            outer.outer.pageView.setPageData(outer.outer.pageMap
                    .get(outer.outer.pageView.pageIndex));
            outer.outer.updatePageInfo();
            removedPage.release();
            System.gc();
            if (outer.outer.pageView.layoutDirty)
                outer.outer.pageView.relayoutFrom(0);
            outer.outer.pageView.invalidate();
            outer.outer.busy = false;
        }
    }
}
