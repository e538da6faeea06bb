/*
 * Vertical counterpart of HorizontalTouchScrollView. While a shape is being dragged (dirty),
 * events go to the page view shifted by both scroll offsets. Otherwise the first event claims the
 * gesture as mode 1, and later events feed both scrollers until release sets the mode back to 0.
 */
package valdeDex;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

class TouchForwardingScrollView extends ScrollView {
    final PptView owner;
	TouchForwardingScrollView(PptView owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
    // viewMode: 0 = gesture not yet claimed, 1 = started here, 2 = started in the horizontal scroll view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        try {
            if (SelectableShape.dirty) {
                // Both offsets are applied; for example, (40,60) with scrollX 300 and scrollY 120
                // reaches the page view as (340,180).
                event.setLocation(event.getX() + owner.pageScrollHorizontal.getScrollX(), event.getY() + owner.pageScroll.getScrollY());
                result = owner.pageView.onTouchEvent(event);
            } else if (owner.viewMode == 0) {
                owner.viewMode = 1;
                owner.pageScrollHorizontal.onTouchEvent(event);
                super.onTouchEvent(event);
            } else {
                if (owner.viewMode == 1) {
                    // A cancel in mode 1 returns at once: neither scroller sees it and viewMode
                    // keeps its value.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL)
                        return result;
                    owner.pageScrollHorizontal.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        owner.viewMode = 0;
                }
                super.onTouchEvent(event);
            }
        } catch (Throwable ignored) {}
        return result;
    }
}
