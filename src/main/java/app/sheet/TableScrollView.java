/*
 * Vertical scroller for the sheet that keeps the visible row span on the shared SheetView current
 * and turns touches into row resizing, row and cell selection and selection dragging. draw stores
 * the first row and the end row of the clip area in spareY and spareShort, which
 * TableContentView.draw loops over. onTouchEvent steps through grid.editMode: a down event is
 * handled only in mode 2 and switches to mode 1, and the up event returns to mode 2. Events not
 * consumed early are handed to both this ScrollView and grid.hScroll.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ScrollView;

class TableScrollView extends ScrollView {

    final SheetView grid;

    TableScrollView(SheetView edit, Context context) {
        super(context);
        this.grid = edit;
    }

    @Override
    public void draw(Canvas canvas) {
        // Clip bounds are in scrolled content coordinates, so adding rowEdges[frozenRowBottom]
        // turns them into sheet y. With a clip top of 300 and that edge at 90, the first row is
        // the one containing y 390. These fields are set before super.draw paints the children.
        canvas.getClipBounds(grid.tmpRect);
        grid.spareY = grid.rowContaining(grid.rowEdges[grid.frozenRowBottom] + grid.tmpRect.top);
        grid.spareShort = grid.rowEndAt(grid.rowEdges[grid.frozenRowBottom] + grid.tmpRect.bottom);
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try {


            if (ev.getAction() == MotionEvent.ACTION_DOWN && grid.editMode == 2) {

                // A press in the header column, below its top 10 px, starts a row resize when
                // rowEdgeAt finds a row edge at that y, and otherwise selects the row under it.
                // Sheet y is touch y plus rowScroller's scroll, plus rowEdges[frozenRowBottom]
                // when rows are frozen.
                if (ev.getX() < grid.headerSize && ev.getY() > 10) {

                    if (grid.frozenRows || grid.frozenBoth) {

                        if ((grid.spareCount = grid.rowEdgeAt((int) ev.getY() + grid.rowScroller.getScrollY() + grid.rowEdges[grid.frozenRowBottom])) != -1) {
                            // spareCount holds the edge index and spareInt the guide's content y,
                            // which TableContentView draws as a dashed line. Returning true keeps
                            // the ScrollView from scrolling on this press.
                            grid.spareFlag2 = true;
                            grid.spareInt = grid.rowEdges[grid.spareCount] - grid.rowEdges[grid.frozenRowBottom];
                            grid.self.invalidate();
                            grid.editMode = 1;
                            return true;
                        }  else {
                            grid.curRow = grid.selectRowAt((int) ev.getY() + grid.rowScroller.getScrollY() + grid.rowEdges[grid.frozenRowBottom]);
                        }
                    } else {
                        if ((grid.spareCount = grid.rowEdgeAt((int) ev.getY() + grid.rowScroller.getScrollY())) != -1) {
                            grid.spareFlag2 = true;
                            grid.spareInt = grid.rowEdges[grid.spareCount];
                            grid.self.invalidate();
                            grid.editMode = 1;
                            return true;
                        } else {
                            grid.curRow = grid.selectRowAt((int) ev.getY() + grid.rowScroller.getScrollY());
                        }
                    }

                    grid.self.invalidate();

                } else if (grid.needsRefresh)  {

                    // When a selection range exists, a press in frozen columns asks startResize
                    // whether it grabs the selection; if so, later events go to setDragPoint.
                    if (grid.frozenColumns) {
                        if (grid.startResize((int) (ev.getX() + grid.colEdges[grid.frozenColLeft] - grid.headerSize), (int) (ev.getY() + grid.gridScroller.getScrollY()))) {
                            grid.selectionPending = true;
                        }
                    } else if (grid.frozenBoth) {
                        if (grid.startResize((int) (ev.getX() + grid.colEdges[grid.frozenColLeft] - grid.headerSize), (int) (ev.getY() + grid.gridScroller.getScrollY() + grid.rowEdges[grid.frozenRowBottom]))) {
                            grid.selectionPending = true;
                        }
                    }
                }
                // spareLong records the press time so that the up handler can tell a tap from a
                // drag; it is set only when columns are frozen.
                if (grid.frozenColumns || grid.frozenBoth) {
                    grid.spareLong = System.currentTimeMillis();
                }
                grid.editMode = 1;

            }  else if (ev.getAction() == MotionEvent.ACTION_UP) {

                // Ends a row resize by adding the frozen band back to the guide's y: spareInt 60
                // with the edge at 90 resizes to 150.
                if (grid.spareFlag2) {
                    if (grid.frozenRows || grid.frozenBoth) {
                        grid.resizeRow(grid.spareCount , grid.spareInt + grid.rowEdges[grid.frozenRowBottom]);
                    } else {
                        grid.resizeRow(grid.spareCount, grid.spareInt);
                    }
                    grid.spareFlag2 = false;
                    grid.self.invalidate();
                    grid.editMode = 2;
                    return true;
                } else if (System.currentTimeMillis() - grid.spareLong2 < 400) {
                    grid.updateSelectionBounds((int) ev.getX(), (int) (ev.getY() + grid.gridScroller.getScrollY()));
                }  else if (System.currentTimeMillis() - grid.spareLong < 200) {
                    if (grid.frozenColumns && ev.getX() > grid.headerSize) {
                        grid.selectCell((int) (ev.getX() - grid.headerSize + grid.colEdges[grid.frozenColLeft]), (int) (ev.getY() + grid.gridScroller.getScrollY()));
                    } else if (grid.frozenBoth && ev.getX() > grid.headerSize) {
                        grid.selectCell((int) (ev.getX() - grid.headerSize + grid.colEdges[grid.frozenColLeft]),
                                (int) (ev.getY() + grid.gridScroller.getScrollY() + grid.rowEdges[grid.frozenRowBottom]));
                    }
                    grid.spareLong2 = grid.spareLong;
                } else if (grid.selectionPending) {
                    grid.updateSelectionRange();
                }
                super.onTouchEvent(ev);
                grid.hScroll.onTouchEvent(ev);
                grid.editMode = 2;
                grid.self.invalidate();
                return true;
            } else if (grid.spareFlag2 && ev.getAction() == MotionEvent.ACTION_MOVE) {
                grid.spareInt = (int) (ev.getY() + grid.rowScroller.getScrollY());
                grid.self.invalidate();
                return true;
            } else if (grid.selectionPending) {
                // During a selection drag, every other event moves the drag point in sheet
                // coordinates and is consumed, so nothing scrolls.
                if (grid.frozenColumns) {
                    grid.setDragPoint((int)(ev.getX() + grid.colEdges[grid.frozenColLeft] - grid.headerSize), (int)(ev.getY() + grid.gridScroller.getScrollY()));
                } else if (grid.frozenBoth) {
                    grid.setDragPoint((int)(ev.getX() + grid.colEdges[grid.frozenColLeft] - grid.headerSize), (int)(ev.getY() + grid.gridScroller.getScrollY() + grid.rowEdges[grid.frozenRowBottom]));
                } else {
                    grid.setDragPoint((int) ev.getX(), (int) (ev.getY() + grid.gridScroller.getScrollY()));
                }
                return true;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Events not consumed above, including any that threw, reach both scrollers, and true is
        // always returned so that the rest of the gesture keeps arriving here.
        super.onTouchEvent(ev);
        grid.hScroll.onTouchEvent(ev);
        return true;
    }
}
