/*
 * Horizontal scroller for the page that also drives the vertical scrollView, so one drag pans both
 * axes. It also routes touches to pinch zoom, text selection and Grid editing in pageView. It
 * shares owner.alignment with VerticalScrollTouchView: 0 means no gesture is running, 2 means this
 * view received the first event and forwards each event to scrollView, and 1 means the other view
 * owns the gesture. Both views keep the pinch distance in the shared owner.pinchDistance.
 */
package sibling.Office.pro;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class HorizontalScrollTouchView extends HorizontalScrollView {
    final DocumentView owner;

    HorizontalScrollTouchView(DocumentView e, Context context) {
        super(context);
        this.owner = e;
    }

    /**
     * Returns true on every path except while pageView.dragActive, when pageView's own dispatch
     * result is returned. Any exception on the single-finger path is swallowed, and the event
     * still counts as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only exactly two pointers take this path, and neither scroller moves. The finger
        // distance is stored as a truncated short.
        if (event.getPointerCount() == 2) {

            // Pinch/zoom
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.pinchDistance = (short) FloatMath
                        .sqrt((event.getX(1) - event.getX(0))
                                * (event.getX(1) - event.getX(0))
                                + (event.getY(1) - event.getY(0))
                                * (event.getY(1) - event.getY(0)));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: fingers at (0,0) and (30,40) store 50. Moving them to (0,0) and (60,80)
                // stores 100, and since 50 is not greater than 100, zoomIn runs. Equal distances
                // also zoom in, so every two-finger move zooms one step in one direction or the
                // other.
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

            // While pageView is dragging, it gets the raw event, and none of the scroller or
            // selection logic below runs.
            if (owner.pageView.dragActive)
                return owner.pageView.dispatchTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On cancel, an active Grid gets the event with x shifted by the horizontal scroll
                // offset into page coordinates. Neither scroller sees the cancel, and alignment is
                // left as it is.
                if (owner.pageView.currentLayout instanceof Grid
                        && (((Grid) owner.pageView.currentLayout).cellSelected
                        || ((Grid) owner.pageView.currentLayout).dragging || ((Grid) owner.pageView.currentLayout).handleMode))
                    ((Grid) owner.pageView.currentLayout).onTouch(
                            (short) (event.getX() + owner.horizontalScroll
                                    .getScrollX()), (short) event.getY(),
                            (short) event.getAction());
                return true;
            }

            // Start a gesture on the vertical scroller as well so both axes move together
            if (owner.alignment == 0) {
                owner.alignment = 2;
                // The synthetic down event uses a fixed down time of 100 and meta state 0. Its y
                // is reduced by scrollView's offset, the same shift applied to every later event
                // forwarded there.
                owner.scrollView
                        .onTouchEvent(MotionEvent.obtain(100,
                                System.currentTimeMillis(),
                                MotionEvent.ACTION_DOWN, event.getX(), event
                                        .getY()
                                        - owner.scrollView.getScrollY(),
                                0));
            }

            if (owner.alignment == 2) {
                // On release, tracking stops. The active mode then finishes first: a scrolled
                // selection updates its caret, a pending drag checks whether the caret moved, and
                // an active Grid gets the up event. After that both scrollers see the release, and
                // alignment returns to 0 for the next gesture.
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
                                            (short) event.getY(),
                                            (short) event.getAction());

                    super.onTouchEvent(event);

                    // setLocation changes this event in place, so it runs only after super has
                    // handled the unshifted coordinates.
                    event.setLocation(event.getX(),
                            event.getY() - owner.scrollView.getScrollY());

                    owner.scrollView.onTouchEvent(event);
                    owner.alignment = 0;
                    return true;
                }
                else if (owner.pageView.selecting
                        && owner.pageView.dragSelectionEnd(event.getX()
                                + owner.horizontalScroll.getScrollX(),
                                event.getY()))
                    return true;

                else if (owner.pageView.dirty) {
                    // The order of checks is selection end first, then pending drag, then Grid
                    // moves, and any handled case returns before a scroller moves. A dirty flag
                    // whose dragSelectionStart rejects the point is cleared, so later moves fall
                    // through to scrolling.
                    if (owner.pageView.dragSelectionStart(event.getX()
                            + owner.horizontalScroll.getScrollX(),
                            event.getY()))
                        return true;
                    else
                        owner.pageView.dirty = false;
                } else if (owner.pageView.currentLayout instanceof Grid
                        && (event.getAction() == MotionEvent.ACTION_MOVE || event
                                .getAction() == MotionEvent.ACTION_CANCEL)
                        && (((Grid) owner.pageView.currentLayout).cellSelected
                        || ((Grid) owner.pageView.currentLayout).dragging || ((Grid) owner.pageView.currentLayout).handleMode)) {
                    ((Grid) owner.pageView.currentLayout).onTouch(
                            (short) (event.getX() + owner.horizontalScroll
                                    .getScrollX()), (short) event.getY(),
                            (short) event.getAction());
                    return true;
                }
            }
            // Scrolling runs only when pageView is not tracking. The shifted copy goes to
            // scrollView only for gestures this view started, that is alignment 2.
            if (!owner.pageView.isTracking) {
                super.onTouchEvent(event);
                if (owner.alignment == 2) {
                    event.setLocation(event.getX(),
                            event.getY() - owner.scrollView.getScrollY());
                    owner.scrollView.onTouchEvent(event);
                }
            }

        } catch (Throwable e) {
        }
        return true;
    }
}
