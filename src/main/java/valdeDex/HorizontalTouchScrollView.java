/*
 * Horizontal scroller that paints the page view in place of its own content and shares gesture
 * ownership with the vertical scroller through owner.viewMode. While a shape is being dragged
 * (dirty), events go straight to the page view in page coordinates. Otherwise the first event of a
 * gesture claims mode 2, and each later event feeds both scrollers until a release or cancel sets
 * the mode back to 0.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class HorizontalTouchScrollView extends HorizontalScrollView {
    final PptView owner;
	HorizontalTouchScrollView(PptView owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
    @Override
    public void draw(Canvas canvas) {
        // super.draw is not called, so the page view paints directly on this scroller's canvas.
        owner.pageView.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        try {
            if (SelectableShape.dirty) {
                // Only x is shifted by this scroller's offset; for example, a touch at x=40 with
                // scrollX 300 reaches the page view at x=340.
                event.setLocation(event.getX() + owner.pageScrollHorizontal.getScrollX(), event.getY());
                result = owner.pageView.onTouchEvent(event);
            } else if (owner.viewMode == 0) {
                owner.viewMode = 2;
                owner.pageScroll.onTouchEvent(event);
                super.onTouchEvent(event);
            } else {
                // In mode 1 the vertical scroller owns the gesture and already forwards events
                // here, so only this scroller's own handling runs.
                if (owner.viewMode == 2) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        owner.pageScroll.onTouchEvent(event);
                        super.onTouchEvent(event);
                        owner.viewMode = 0;
                        return result;
                    }
                    owner.pageScroll.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        owner.viewMode = 0;
                }
                super.onTouchEvent(event);
            }
        } catch (Throwable ignored) {}
        return result;
    }

}
