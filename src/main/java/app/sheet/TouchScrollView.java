/*
 * Routes touches on the sheet's horizontally scrolling area into column resizing, column and cell
 * selection, range dragging, image and validation handling, and grid scrolling, all through state
 * kept on the SheetView. A down event while waiting picks an action from where it lands and which
 * panes are frozen, then sets editMode to 3. Move events continue that action, and the up event
 * finishes it, forwards the event to gridScroller and sets editMode back to 2. Timestamps and the
 * spare fields on the table carry the gesture between events.
 */
package app.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class TouchScrollView extends HorizontalScrollView {
    /**
     * The sheet whose fields this view reads and writes while handling a touch; it also supplies
     * the grid scroller, header row and edge arrays.
     */
    final SheetView table;

    TouchScrollView(SheetView table, Context context) {
        super(context);
        this.table = table;
    }

    /**
     * Always returns true, so the event counts as consumed even when handling throws; any
     * Throwable is printed and swallowed.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // centralTouchMode: 2 = waiting for a touch, 3 = touch in progress
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (table.editMode == 2)) {
                // Header band: a hit on a column edge starts a resize, with spareCount holding the
                // edge index, spareInt its x position and spareFlag marking the drag; a hit
                // elsewhere selects the column. Touches with x of 10 or less go to the grid
                // branches instead.
                if ((event.getY() < table.headerSize)
                        && (event.getX() > 10)) {
                    if (!table.frozenColumns && !table.frozenBoth) {
                        table.spareCount = table.columnEdgeAt(event.getX() + table.hScroll.getScrollX());
                        if (table.spareCount != -1) {
                            table.spareInt = table.colEdges[table.spareCount];
                            table.spareFlag = true;
                        } else
                            table.curCol = table.selectColumnAt(event.getX() + table.hScroll.getScrollX());
                    } else {
                        // With frozen columns the x is shifted by the frozen area's right edge:
                        // edge 120, x 50 and scroll 30 look up 200. Only an edge past
                        // frozenColRight starts a resize, and spareInt is stored relative to the
                        // frozen edge.
                        table.spareCount = table.columnEdgeAt(event.getX() + table.hScroll.getScrollX()
                                + table.colEdges[table.frozenColRight]);
                        if (table.spareCount > table.frozenColRight) {
                            table.spareInt = table.colEdges[table.spareCount] - table.colEdges[table.frozenColRight];
                            table.spareFlag = true;
                        } else
                            table.curCol = table.selectColumnAt(event.getX() + table.hScroll.getScrollX()
                                    + table.colEdges[table.frozenColRight]);
                    }

                    table.columnHeaderRow.invalidate();
                } else if (!table.frozenRows && !table.frozenBoth) {
                    // An image or an active validation gets first claim on the press, in content
                    // coordinates; if the validation consumes it, editMode stays at 2.
                    if (table.imageSelected) {
                        table.startImageDrag((int) event.getX() + table.hScroll.getScrollX(),
                                (int) event.getY() + table.gridScroller.getScrollY());
                    } else if (table.validationActive)
                    {
                        if (table.activeValidation.onTouch(event.getAction(), (int) event.getX() + table.hScroll.getScrollX(), (int) event.getY() + table.gridScroller.getScrollY()))
                        {
                            return true;
                        }
                        table.startValidationDrag((int) event.getX() + table.hScroll.getScrollX(),
                                (int) event.getY() + table.gridScroller.getScrollY());
                    }
                    // Down time, compared on release to tell a tap (under 200 ms) from a longer
                    // press.
                    table.spareLong = System.currentTimeMillis();
                } else {
                    // Frozen panes try a resize only while needsRefresh is set; success sets
                    // selectionPending, so moves drag the range and the base scroller does not
                    // scroll.
                    if (table.needsRefresh) {
                        if (table.frozenRows) {
                            if (table.startResize(
                                    (int) (event.getX() + table.hScroll.getScrollX()),
                                    (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize))) {
                                table.selectionPending = true;
                            }
                        } else if (table.startResize((int) (event.getX()
                                + table.hScroll.getScrollX() + table.colEdges[table.frozenColRight]),
                                (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize))) {
                            table.selectionPending = true;
                        }
                    }
                    table.spareLong = System.currentTimeMillis();
                }
                // Following move and up events now take the branch below.
                table.editMode = 3;
            } else if (table.editMode == 3) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    table.dragMode = false;
                    // spareLong2 holds the down time of the last tap that selected a cell: down at
                    // 1000, up at 1150 selects (150 < 200), and a later up at 1350 gives 350 <
                    // 400, so it updates the selection bounds.
                    if ((System.currentTimeMillis() - table.spareLong2) < 400) {
                        table.updateSelectionBounds((int) event.getX(),
                                (int) (event.getY() + table.gridScroller
                                        .getScrollY()));
                    } else if (table.spareFlag) {
                        // Adds back the frozen offset so resizeColumn gets a position in full
                        // content coordinates.
                        if (table.frozenColumns || table.frozenBoth)
                            table.spareInt += table.colEdges[table.frozenColRight];

                        table.resizeColumn(table.spareCount, table.spareInt);
                        table.spareFlag = false;
                        table.columnHeaderRow.invalidate();
                    } else if ((System.currentTimeMillis() - table.spareLong) < 200) {
                        if (table.frozenRows)
                            table.selectCell((int) (event.getX() + table.hScroll
                                    .getScrollX()),
                                    (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize));
                        else if (table.frozenBoth)
                            table.selectCell((int) (event.getX() + table.colEdges[table.frozenColRight] + table.hScroll
                                    .getScrollX()),
                                    (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize));
                        else
                            table.selectCell((int) event.getX(), (int) (event.getY() + table.gridScroller
                                    .getScrollY()));
                        table.spareLong2 = table.spareLong;
                    } else if (table.validationActive
                            && table.activeValidation.onTouch(event.getAction(), (int) event.getX() + table.hScroll.getScrollX(), (int) event.getY() + table.gridScroller.getScrollY())) {
                        return true;
                    }

                    // Any release finishes a pending range, then the event goes to gridScroller;
                    // the base scroller never sees the up event.
                    if (table.selectionPending)
                        table.updateSelectionRange();
                    if (!table.frozenRows && !table.frozenBoth) {
                        event.setLocation(event.getX() + table.hScroll.getScrollX(),
                                event.getY() - table.headerSize);
                    } else {
                        event.setLocation(event.getX() + table.hScroll.getScrollX(),
                                event.getY() - table.frozenRowHeight - table.headerSize);
                    }
                    table.gridScroller.onTouchEvent(event);
                    table.editMode = 2;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // During a resize the edge follows the finger and the move is consumed, so the
                    // view does not scroll.
                    if (table.spareFlag) {
                        table.spareInt = (int) (event.getX() + table.hScroll.getScrollX());
                        table.columnHeaderRow.invalidate();
                        return true;
                    }
                    // A pending range follows the finger, mapped like the tap on release; each
                    // case consumes the move.
                    if (table.selectionPending) {
                        if (table.frozenRows) {
                            table.setDragPoint(
                                    (int) (event.getX() + table.hScroll.getScrollX()),
                                    (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize));
                            return true;
                        }
                        if (table.frozenBoth) {
                            table.setDragPoint(
                                    (int) (event.getX() + table.hScroll.getScrollX()
                                            + table.colEdges[table.frozenColRight]),
                                    (int) (event.getY() + table.rowEdges[table.frozenRowBottom] - table.headerSize));
                            return true;
                        }
                        table.setDragPoint(
                                (int) (event.getX() + table.hScroll.getScrollX()),
                                (int) (event.getY() + table.gridScroller.getScrollY()));
                        return true;
                    }
                    // Image and validation moves consume the event only when they report handling
                    // it; otherwise it falls through to scrolling.
                    if (table.imageSelected
                            && table.moveImage((int) event.getX() + table.hScroll.getScrollX(),
                                    (int) event.getY() + table.gridScroller.getScrollY())
                            || table.validationActive && (table.activeValidation.onTouch(event.getAction(), (int) event.getX() + table.hScroll.getScrollX(), (int) event.getY() + table.gridScroller.getScrollY())
                            || table.moveValidation((int) event.getX() + table.hScroll.getScrollX(),
                            (int) event.getY() + table.gridScroller.getScrollY()))) {
                        return true;
                    }
                }
            }

            // Horizontal scrolling runs only when no range selection or drag is under way.
            if ((!table.selectionPending) && (!table.dragMode))
                super.onTouchEvent(event);

            // Each event reaching here is also sent to gridScroller, shifted by the horizontal
            // scroll and header; with frozen rows the frozen row height is added instead of
            // subtracted when editMode is 1 or 2.
            if (!table.frozenRows && !table.frozenBoth)
                event.setLocation(event.getX() + table.hScroll.getScrollX(),
                        event.getY() - table.headerSize);
            else if (table.editMode != 1 && table.editMode != 2)
                event.setLocation(event.getX() + table.hScroll.getScrollX(),
                        event.getY() - table.frozenRowHeight - table.headerSize);
            else
                event.setLocation(event.getX() + table.hScroll.getScrollX(),
                        event.getY() + table.frozenRowHeight);
            table.gridScroller.onTouchEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
