/*
 * Vertical scroller for the page that mirrors HorizontalScrollTouchView, so one drag pans both
 * axes and touches reach pinch zoom, selection and Grid editing. It shares owner.alignment with
 * that view: 0 means no gesture is running, 1 means this view started the gesture and forwards
 * each event to horizontalScroll, and 2 means the other view owns it. Page coordinates here add
 * both scroll offsets, because this view's events are relative to the visible viewport.
 */
package sibling.Office.pro;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ScrollView;

class VerticalScrollTouchView extends ScrollView {
    final DocumentView owner;

    VerticalScrollTouchView(DocumentView e, Context context) {
        super(context);
        this.owner = e;
    }

    /**
     * Returns true on every path except while pageView.dragActive, when pageView's result is
     * returned. Exceptions are swallowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Exactly two pointers zoom instead of scrolling. Example: a distance of 80 falling to 60
        // calls zoomOut, while a distance that grows or stays equal calls zoomIn.
        if (event.getPointerCount() == 2) {

            // Pinch/zoom
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.pinchDistance = (short) FloatMath
                        .sqrt((event.getX(1) - event.getX(0))
                                * (event.getX(1) - event.getX(0))
                                + (event.getY(1) - event.getY(0))
                                * (event.getY(1) - event.getY(0)));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                short distance = owner.pinchDistance;
                owner.pinchDistance = (short) FloatMath
                        .sqrt((event
                                .getX(event.getPointerCount() - 1) - event
                                .getX(event.getPointerCount() - 2))
                                * (event
                                        .getX(event.getPointerCount() - 1) - event
                                        .getX(event
                                                .getPointerCount() - 2))
                                + (event
                                        .getY(event.getPointerCount() - 1) - event
                                        .getY(event
                                                .getPointerCount() - 2))
                                * (event
                                        .getY(event.getPointerCount() - 1) - event
                                        .getY(event
                                                .getPointerCount() - 2)));
                if (distance > owner.pinchDistance)
                    owner.pageView.zoomOut();
                else
                    owner.pageView.zoomIn();
            }
            return true;
        }

        try {

            // During a pageView drag, the raw event goes straight to pageView.
            if (owner.pageView.dragActive)
                return owner.pageView.dispatchTouchEvent(event);
            // Start a gesture on the horizontal scroller as well so both axes move together
            if (owner.alignment == 0) {
                owner.alignment = 1;
                // The synthetic down adds scrollView's offset to y, matching the shift applied to
                // every later event forwarded to horizontalScroll. Down time is fixed at 100 and
                // meta state is 0.
                owner.horizontalScroll
                        .onTouchEvent(MotionEvent.obtain(100,
                                System.currentTimeMillis(),
                                MotionEvent.ACTION_DOWN, event.getX(), event
                                        .getY()
                                        + owner.scrollView.getScrollY(),
                                0));
            }

            if (owner.alignment == 1) {
                // On release, the active mode finishes first: a scrolled selection updates its
                // caret, a pending drag checks caret movement, and an active Grid gets the up
                // event in page coordinates. Both scrollers then see the release, and alignment
                // resets to 0.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (owner.pageView.isTracking)
                        owner.pageView.isTracking = false;
                    if (owner.pageView.selecting && owner.pageView.scrolling) {
                        owner.pageView.scrolling = false;
                        owner.pageView.updateSelectionCaret();
                    } else if (owner.pageView.dirty)
                        owner.pageView.updateCaretIfMoved();
                    else if (owner.pageView.currentLayout instanceof Grid)
                        if (((Grid) owner.pageView.currentLayout).cellSelected
                                || ((Grid) owner.pageView.currentLayout).dragging
                                || ((Grid) owner.pageView.currentLayout).handleMode)
                            ((Grid) owner.pageView.currentLayout)
                                    .onTouch(
                                            (short) (event.getX() + owner.horizontalScroll
                                                    .getScrollX()),
                                            (short) (event.getY() + owner.scrollView
                                                    .getScrollY()),
                                            (short) event.getAction());

                    super.onTouchEvent(event);
                    // The event is shifted in place only after super has consumed the original
                    // coordinates.
                    event.setLocation(event.getX(), event.getY()
                            + owner.scrollView.getScrollY());
                    owner.horizontalScroll.onTouchEvent(event);
                    owner.alignment = 0;
                    return true;
                }
                // Cursor placement
                else if (owner.pageView.selecting
                        && owner.pageView.dragSelectionEnd(event.getX()
                                + owner.horizontalScroll.getScrollX(), event
                                .getY() + owner.scrollView.getScrollY()))
                    return true;
                // Grid operation
                else if (owner.pageView.currentLayout instanceof Grid
                                && (event.getAction() == MotionEvent.ACTION_MOVE || event
                                        .getAction() == MotionEvent.ACTION_CANCEL)
                                && (((Grid) owner.pageView.currentLayout).cellSelected
                                || ((Grid) owner.pageView.currentLayout).dragging || ((Grid) owner.pageView.currentLayout).handleMode)) {
                    ((Grid) owner.pageView.currentLayout).onTouch(
                            (short) (event.getX() + owner.horizontalScroll
                                    .getScrollX()),
                            (short) (event.getY() + owner.scrollView
                                    .getScrollY()),
                            (short) event.getAction());
                    return true;
                }

                // Resize handler
                else if (owner.pageView.dirty) {
                    // A pending drag that dragSelectionStart rejects clears dirty, so later moves
                    // scroll normally.
                    if (owner.pageView.dragSelectionStart(event.getX()
                            + owner.horizontalScroll.getScrollX(),
                            event.getY() + owner.scrollView.getScrollY()))
                        return true;
                    else
                        owner.pageView.dirty = false;
                }
            }

            // Scrolling runs only when pageView is not tracking. The forwarded copy reaches
            // horizontalScroll only for gestures this view started, that is alignment 1.
            if (!owner.pageView.isTracking) {
                super.onTouchEvent(event);
                if (owner.alignment == 1) {
                    event.setLocation(event.getX(), event.getY()
                            + owner.scrollView.getScrollY());
                    owner.horizontalScroll.onTouchEvent(event);
                }
            }

        } catch (Throwable e) {
        }
        return true;
    }
}
