package app.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class TouchScrollView extends HorizontalScrollView {
    final TableView table;

    TouchScrollView(TableView table, Context context) {
        super(context);
        this.table = table;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // centralTouchMode: 2 = waiting for a touch, 3 = touch in progress
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (table.centralTouchMode == 2)) {
                // Touches above cRowY hit the header row. The leftmost 10 px are excluded.
                if ((event.getY() < table.cRowY)
                        && (event.getX() > 10)) {
                    // While either timer is set, x is shifted by colX[sc], and startWidth is kept
                    // relative to that column. For example, if colX[sc] is 120 and the edge is at
                    // 300, startWidth is 180, and 120 is added back on release.
                    if (!table.touchTimer && !table.columnTimer) {
                        table.column = table.colIndexAt(event.getX() + table.mainScroller.getScrollX());
                        // -1 means there is no column edge to drag at this x, so the touch selects
                        // a column instead.
                        if (table.column != -1) {
                            table.startWidth = table.colX[table.column];
                            table.columnResizing = true;
                        } else
                            table.selectedColumn = table.selectColumn(event.getX() + table.mainScroller.getScrollX());
                    } else {
                        table.column = table.colIndexAt(event.getX() + table.mainScroller.getScrollX()
                                + table.colX[table.sc]);
                        // Only columns after sc can be resized in this mode. Touching sc or an
                        // earlier column selects it.
                        if (table.column > table.sc) {
                            table.startWidth = table.colX[table.column] - table.colX[table.sc];
                            table.columnResizing = true;
                        } else
                            table.selectedColumn = table.selectColumn(event.getX() + table.mainScroller.getScrollX()
                                    + table.colX[table.sc]);
                    }

                    table.scroller.invalidate();
                } else if (!table.colResizeOn && !table.columnTimer) {
                    if (table.showPicture) {
                        table.startImageDrag((int) event.getX() + table.mainScroller.getScrollX(),
                                (int) event.getY() + table.extraScroller.getScrollY());
                    } else if (table.OnLongClick)
                    {
                        if (table.webAppInterface.selectResultList(event.getAction(), (int) event.getX() + table.mainScroller.getScrollX(), (int) event.getY() + table.extraScroller.getScrollY()))
                        {
                            // This returns before mode 3 is set, so the rest of the gesture is not
                            // handled as in progress here.
                            return true;
                        }
                        table.startValidationDrag((int) event.getX() + table.mainScroller.getScrollX(),
                                (int) event.getY() + table.extraScroller.getScrollY());
                    }
                } else {
                    if (table.resizeOn) {
                        if (table.colResizeOn) {
                            if (table.startResize(
                                    (int) (event.getX() + table.mainScroller.getScrollX()),
                                    (int) (event.getY() + table.rowY[table.sr] - table.cRowY))) {
                                table.resizeb = true;
                            }
                        } else if (table.startResize((int) (event.getX()
                                + table.mainScroller.getScrollX() + table.colX[table.sc]),
                                (int) (event.getY() + table.rowY[table.sr] - table.cRowY))) {
                            table.resizeb = true;
                        }
                    }
                    // The press time lets the release tell a quick tap (under 200 ms) from a drag.
                    table.last_drag = System.currentTimeMillis();
                }
                table.centralTouchMode = 3;
            } else if (table.centralTouchMode == 3) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    table.mZooming = false;
                    // A release within 400 ms of the previous quick tap's press time counts as a
                    // double tap. last_dclick is set at the end of a tap shorter than 200 ms.
                    if ((System.currentTimeMillis() - table.last_dclick) < 400) {
                        // The short casts truncate, and coordinates beyond 32767 wrap.
                        table.tableSelect((short) event.getX(),
                                (short) (event.getY() + table.extraScroller
                                        .getScrollY()));
                    } else if (table.columnResizing) {
                        if (table.touchTimer || table.columnTimer)
                            table.startWidth += table.colX[table.sc];

                        table.resizeColumn(table.column, table.startWidth);
                        table.columnResizing = false;
                        table.scroller.invalidate();
                    } else if ((System.currentTimeMillis() - table.last_drag) < 200) {
                        if (table.colResizeOn)
                            table.selectCell((int) (event.getX() + table.mainScroller
                                    .getScrollX()),
                                    (int) (event.getY() + table.rowY[table.sr] - table.cRowY));
                        else if (table.columnTimer)
                            table.selectCell((int) (event.getX() + table.colX[table.sc] + table.mainScroller
                                    .getScrollX()),
                                    (int) (event.getY() + table.rowY[table.sr] - table.cRowY));
                        else
                            table.selectCell((int) event.getX(), (int) (event.getY() + table.extraScroller
                                    .getScrollY()));
                        table.last_dclick = table.last_drag;
                    } else if (table.OnLongClick
                            && table.webAppInterface.selectResultList(event.getAction(), (int) event.getX(), (int) event.getY() + table.extraScroller.getScrollY())) {
                        return true;
                    }

                    if (table.resizeb)
                        table.finishResize();
                    if (!table.colResizeOn && !table.columnTimer) {
                        event.setLocation(event.getX() + table.mainScroller.getScrollX(),
                                event.getY() - table.cRowY);
                    } else {
                        event.setLocation(event.getX() + table.mainScroller.getScrollX(),
                                event.getY() - table.frozenHeight - table.cRowY);
                    }
                    // The release is forwarded and handled fully here, so the shared forwarding at
                    // the end does not run twice.
                    table.extraScroller.onTouchEvent(event);
                    table.centralTouchMode = 2;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (table.columnResizing) {
                        // During a column resize, startWidth follows the finger in content x, and
                        // the header is redrawn to show it.
                        table.startWidth = (int) (event.getX() + table.mainScroller.getScrollX());
                        table.scroller.invalidate();
                        return true;
                    }
                    if (table.resizeb) {
                        if (table.colResizeOn) {
                            table.setDragPoint(
                                    (int) (event.getX() + table.mainScroller.getScrollX()),
                                    (int) (event.getY() + table.rowY[table.sr] - table.cRowY));
                            return true;
                        }
                        if (table.columnTimer) {
                            table.setDragPoint(
                                    (int) (event.getX() + table.mainScroller.getScrollX()
                                            + table.colX[table.sc]),
                                    (int) (event.getY() + table.rowY[table.sr] - table.cRowY));
                            return true;
                        }
                        table.setDragPoint(
                                (int) (event.getX() + table.mainScroller.getScrollX()),
                                (int) (event.getY() + table.extraScroller.getScrollY()));
                        return true;
                    }
                    // && binds tighter than ||, so OnLongClick guards both selectResultList and
                    // moveValidation.
                    if (table.showPicture
                            && table.moveImage((int) event.getX() + table.mainScroller.getScrollX(),
                                    (int) event.getY() + table.extraScroller.getScrollY())
                            || table.OnLongClick && (table.webAppInterface.selectResultList(event.getAction(), (int) event.getX() + table.mainScroller.getScrollX(), (int) event.getY() + table.extraScroller.getScrollY())
                            || table.moveValidation((int) event.getX() + table.mainScroller.getScrollX(),
                            (int) event.getY() + table.extraScroller.getScrollY()))) {
                        return true;
                    }
                }
            }

            // Resizing and zooming suppress this view's own scrolling.
            if ((!table.resizeb) && (!table.mZooming))
                super.onTouchEvent(event);

            // setLocation changes the event itself, so it has to come after the call to super.
            // Otherwise this view would see shifted coordinates.
            if (!table.colResizeOn && !table.columnTimer)
                event.setLocation(event.getX() + table.mainScroller.getScrollX(),
                        event.getY() - table.cRowY);
            else if (table.centralTouchMode != 1 && table.centralTouchMode != 2)
                event.setLocation(event.getX() + table.mainScroller.getScrollX(),
                        event.getY() - table.frozenHeight - table.cRowY);
            else
                event.setLocation(event.getX() + table.mainScroller.getScrollX(),
                        event.getY() + table.frozenHeight);
            table.extraScroller.onTouchEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Every event is reported as consumed, even when an exception was caught, so parent views
        // never receive these touches.
        return true;
    }
}
