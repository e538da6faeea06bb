/*
 * Touch handler for the new-page button. On release, if the current page ends in a ParagraphLayout
 * and the following page starts with one, it asks through an InfoDialog whether to split that
 * paragraph, leaving the work to SplitConfirmListener or SplitCancelListener; otherwise it inserts
 * an empty page right after the current one and moves to it. A press swaps in the highlighted
 * background, and other actions restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class NewPageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    NewPageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.bottomBar.setBackgroundResource(R.raw.newpageon);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (outer.pageView.selecting) {
                outer.pageView.selecting = false;
            }
            // A next page is assumed only while pageIndex is below pageMap.size(); that check
            // comes first so the lookup of key pageIndex + 1 is not made from the last page.
            if ((outer.pageMap.size() > outer.pageView.pageIndex)
                    && !outer.pageView.layouts.isEmpty()
                    && ((outer.pageView.layouts
                    .get(outer.pageView.layouts.size() - 1) instanceof ParagraphLayout))
                    && ((outer.pageMap.get((short) (1 + outer.pageView.pageIndex)).layouts
                    .get(0) instanceof ParagraphLayout))) {
                outer.changeListener = new InfoDialog(
                        outer.context,
                        "Split paragraphs",
                        "The last paragraph exceeds the current page to the next page, would you like to split this paragraph and insert a new page?\n(This cannot be undone)");
                outer.changeListener.addAcceptIcon(outer.context,
                        new SplitConfirmListener(this)).addDismissIcon(
                        outer.context,
                        new SplitCancelListener(this));
                outer.changeListener.setCancelable(false);
                outer.changeListener.show();
            } else {
                if (outer.pageMap
                        .containsKey((short) (1 + outer.pageView.pageIndex))) {
                    // Copies run from the top down so each page is moved before its key is
                    // overwritten: with 3 pages on page 1, key 4 gets page 3, then key 3 gets page
                    // 2, leaving key 2 free for the new page.
                    for (short i = (short) (1 + outer.pageMap.size()); i > 1 + outer.pageView.pageIndex; i = (short) (i - 1)) {
                        outer.pageMap.put(i,
                                outer.pageMap.get((short) (i - 1)));
                    }
                }
                // The block returned by getSing() is stored under the current key before pageIndex
                // moves on.
                outer.pageMap.put(outer.pageView.pageIndex, outer.pageView.getSing());
                outer.pageView.pageIndex = (short) (1 + outer.pageView.pageIndex);
                // The new key receives the value setSing returns for a fresh PageBlock built from
                // four empty lists.
                outer.pageMap.put(outer.pageView.pageIndex,
                        outer.pageView.setSing(new PageBlock(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>())));
                outer.pageMap.get(outer.pageView.pageIndex).laidOut = true;
                outer.pageView.startAnimation(MainOffice.instance.transitionOut);
                outer.updatePageInfo();
                if (outer.pageView.layoutDirty) {
                    outer.pageView.relayoutFrom(0);
                }
                outer.pageView.invalidate();
            }
            outer.bottomBar.setBackgroundResource(R.raw.newpage);
            System.gc();
            outer.busy = false;
            return true;
        }
        outer.bottomBar.setBackgroundResource(R.raw.newpage);
        System.gc();
        outer.busy = false;
        return false;
    }
}
