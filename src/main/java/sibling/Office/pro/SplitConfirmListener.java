/*
 * Accept action of the split dialog: saves the current page, rebuilds the layout at the end of
 * this page and the one at the start of the next page as BorderDynamicLayout objects over the same
 * text, then inserts an empty page between them and moves to it, as the plain new-page path does.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.ArrayList;

class SplitConfirmListener implements View.OnClickListener {
    final NewPageTouchListener outer;

    SplitConfirmListener(NewPageTouchListener outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        outer.outer.changeListener.dismiss();
        outer.outer.changeListener = null;
        // The block returned by getSing() is stored before any layouts list is edited and before
        // pageIndex changes.
        outer.outer.pageMap.put(outer.outer.pageView.pageIndex, outer.outer.pageView.getSing());
        SpannableStringBuilder lastText = (SpannableStringBuilder) ((DynamicLayout) outer.outer.pageView.layouts
                .remove(-1 + outer.outer.pageView.layouts.size())).getText();
        // Width is the view width less both paddings, truncated to int: 720 minus 40 and 40 gives
        // 640.
        outer.outer.pageView.layouts.add(new BorderDynamicLayout(
                lastText, outer.outer.pageView.textPaint,
                (int) (outer.outer.pageView.viewWidth - outer.outer.pageView.leftPadding - outer.outer.pageView.paddingRight),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false));
        // Key pageIndex + 1 still names the old next page here, since the shift below has not yet
        // run.
        SpannableStringBuilder firstText = (SpannableStringBuilder) ((DynamicLayout) outer.outer.pageMap
                .get((short) (1 + outer.outer.pageView.pageIndex)).layouts
                .remove(0)).getText();
        outer.outer.pageMap.get((short) (1 + outer.outer.pageView.pageIndex)).layouts
                .add(0, new BorderDynamicLayout(
                        firstText, outer.outer.pageView.textPaint,
                        (int) (outer.outer.pageView.viewWidth - outer.outer.pageView.leftPadding - outer.outer.pageView.paddingRight),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false));
        if (outer.outer.pageMap.containsKey((short) (1 + outer.outer.pageView.pageIndex))) {
            // Top-down copy as in NewPageTouchListener: the old next page ends up at pageIndex +
            // 2, behind the new empty page.
            for (short i = (short) (1 + outer.outer.pageMap.size()); i > 1 + outer.outer.pageView.pageIndex; i = (short) (i - 1)) {
                outer.outer.pageMap.put(i,
                        outer.outer.pageMap.get((short) (i - 1)));
            }
        }
        outer.outer.pageView.pageIndex = (short) (1 + outer.outer.pageView.pageIndex);
        outer.outer.pageMap.put(outer.outer.pageView.pageIndex,
                outer.outer.pageView.setSing(new PageBlock(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>())));
        outer.outer.pageMap.get(outer.outer.pageView.pageIndex).laidOut = true;
        outer.outer.pageView.startAnimation(MainOffice.instance.transitionOut);
        outer.outer.updatePageInfo();
        if (outer.outer.pageView.layoutDirty) {
            outer.outer.pageView.relayoutFrom(0);
        }
        outer.outer.pageView.invalidate();
    }
}
