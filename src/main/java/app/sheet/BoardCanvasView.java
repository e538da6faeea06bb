/*
 * Paints the part of a spreadsheet grid that lies past any frozen rows or columns, taking all
 * layout values from the SheetView it holds and writing its scratch indexes back onto it. draw
 * turns the canvas clip into a window of visible rows and columns. Then, under board.syncLock, it
 * follows one of four layouts (frozen columns, frozen rows, both, or none), which differ mainly in
 * how far x and y are shifted. Each layout paints optional grid lines, cell bitmaps from
 * board.renderCell, merged ranges, and one overlay. Only the unfrozen layout also paints floating
 * images and the validations entries.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A View with no state of its own besides the board reference; every value it reads and every loop
 * index it sets lives on the SheetView passed in, so those indexes keep their last values after
 * draw returns.
 */
class  BoardCanvasView extends View {
        final SheetView      board;

        BoardCanvasView(final SheetView board, final Context context) {
            super(context);
            this.board = board;
        }

		/**
		 * Overrides draw itself and never calls super.draw, so the View's own background and
		 * onDraw pass do not run and this method paints everything. Being synchronized on the view
		 * keeps two draw calls on this view from overlapping; the nested syncLock block is taken
		 * second, so the lock order is view monitor first, then syncLock.
		 */
		@Override
    public synchronized void draw(final Canvas canvas) {
            // Work out which rows and columns fall inside the visible clip area.
            canvas.getClipBounds(this.board.tmpRect);
            // The canvas origin sits at the first scrolling row, so a canvas y is turned into a
            // sheet y by adding rowEdges[frozenRowBottom]. For example, with
            // rowEdges[frozenRowBottom] = 80 and a clip top of 0, the lookup is made at sheet
            // pixel 80. spareY is the first row painted, and spareShort, set next, is the end of
            // the row range; the paint loops below stop before it.
            this.board.spareY = this.board.rowContaining(this.board.rowEdges[this.board.frozenRowBottom] + this.board.tmpRect.top);
            this.board.spareShort = this.board.rowEndAt(this.board.rowEdges[this.board.frozenRowBottom] + this.board.tmpRect.bottom);
            // Same conversion for columns: colEdges[frozenColRight] is added to the clip's left
            // and right, giving spareX2 as the first column painted and spareY2 as the end index
            // that the loops stop before. The offsets are added in all four layouts, even those
            // that draw without a shift.
            this.board.spareX2 = this.board.columnContaining(this.board.colEdges[this.board.frozenColRight] + this.board.tmpRect.left);
            this.board.spareY2 = this.board.columnEndAt(this.board.colEdges[this.board.frozenColRight] + this.board.tmpRect.right);
            // Everything below runs under syncLock, so cell contents, edges and merge lists cannot
            // be changed midway by other code holding the same lock, such as RefreshThread's
            // formula refresh.
            synchronized (this.board.syncLock) {
                // Any Throwable raised while painting is caught by the handler at the end of this
                // block. The frame then stays as far as it was drawn, and the lock is released.
                try {
                    // Frozen-columns layout: only x is shifted, and rows are drawn at their sheet
                    // y. Example: colEdges[frozenColRight] = 120 and colEdges[5] = 400 place
                    // column 5 at canvas x 280.
                    if (this.board.frozenColumns) {
                        // Everything is shifted left by the width up to frozenColRight.
                        if (this.board.showHeaders) {
                            // One vertical grid line per visible column, at its shifted left edge,
                            // running the full totalHeight.
                            this.board.loopIndex = this.board.spareX2;
                            while (this.board.loopIndex < this.board.spareY2) {
                                canvas.drawLine((float) this.board.colEdges[this.board.loopIndex] - (float) this.board.colEdges[this.board.frozenColRight], 0.0f, (float) this.board.colEdges[this.board.loopIndex] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.totalHeight, this.board.gridPaint);
                                this.board.loopIndex++;
                            }
                            this.board.loopIndex = this.board.spareY;
                            // For each visible row, its top grid line is drawn first, then its
                            // cells, so each cell bitmap lands over the line above it.
                            while (this.board.loopIndex < this.board.spareShort) {
                                canvas.drawLine(0.0f, (float) this.board.rowEdges[this.board.loopIndex], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.loopIndex], this.board.gridPaint);
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    // Null entries in cells are skipped. renderCell takes no
                                    // arguments and reads the cell from activeRow and
                                    // activeColumn, so both are set just before each call. The
                                    // bitmap's top-left goes at the cell's shifted top-left
                                    // corner, and a null Paint draws it at full opacity.
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.loopIndex], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        } else {
                            // Without headers no grid lines are drawn; only the cell bitmaps are
                            // painted, in the same row-then-column order.
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.loopIndex], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        }
                        // Merged ranges are painted after all cells so they cover them. A range is
                        // drawn only if it starts at or right of frozenColRight and overlaps the
                        // visible window. The window tests use <= against the loops' end indexes,
                        // so a range starting exactly at spareShort or spareY2 still passes.
                        if (this.board.mergedRanges != null) {
                            for (final CellRange2 range : this.board.mergedRanges) {
                                if (range.startCol >= this.board.frozenColRight && range.startRow <= this.board.spareShort && range.endRow >= this.board.spareY && range.startCol <= this.board.spareY2 && range.endCol >= this.board.spareX2) {
                                    // The white fill is inset 2 px on every side, so it covers the
                                    // grid lines and cell bitmaps inside the range but leaves the
                                    // range's outer grid lines showing. colEdges[endCol] and
                                    // rowEdges[endRow] serve as the right and bottom edges, so
                                    // endCol and endRow act as exclusive bounds here.
                                    canvas.drawRect((float) this.board.colEdges[range.startCol] + 2.0f - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.startRow] + 2.0f, (float) this.board.colEdges[range.endCol] - 2.0f - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.endRow] - 2.0f, this.board.whitePaint);
                                    // Only the range's top-left cell is rendered, at the range's
                                    // top-left corner; the content of the other cells under the
                                    // range stays covered by white.
                                    this.board.activeRow = range.startRow;
                                    this.board.activeColumn = range.startCol;
                                    if (this.board.cells[this.board.activeRow][this.board.activeColumn] != null) {
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[range.startCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.startRow], null);
                                    }
                                }
                            }
                        }
                        // Exactly one overlay is painted per frame, chosen in this order:
                        // horizontal dashed line, vertical dashed line, multi-cell selection
                        // (needsRefresh), whole column, whole row, then the current cell. spareInt
                        // is used directly as a canvas coordinate, with no frozen shift applied.
                        if (this.board.spareFlag2) {
                            canvas.drawLine(0.0f, (float) this.board.spareInt, (float) this.board.totalWidth, (float) this.board.spareInt, this.board.blueDashPaint);
                        } else if (this.board.spareFlag && this.board.spareCount > this.board.frozenColRight) {
                            canvas.drawLine((float) this.board.spareInt, 0.0f, (float) this.board.spareInt, (float) this.board.totalHeight, this.board.blueDashPaint);
                        } else if (this.board.needsRefresh && this.board.selLeftPx >= this.board.colEdges[this.board.frozenColRight]) {
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selLeftPx - (float) this.board.iconSize - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selTopPx - (float) this.board.iconSize, this.board.gridPaint);
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selRightPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selBottomPx, this.board.gridPaint);
                            canvas.drawRect((float) this.board.selLeftPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selTopPx, (float) this.board.selRightPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selBottomPx, this.board.orangeFillPaint);
                        } else if (this.board.colSelected && this.board.curCol >= this.board.frozenColRight) {
                            canvas.drawRect((float) this.board.colEdges[this.board.curCol] - (float) this.board.colEdges[this.board.frozenColRight], 0.0f, (float) this.board.colEdges[this.board.curCol + 1] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.totalHeight - this.board.frozenRowHeight, this.board.orangeFillPaint);
                        } else if (this.board.rowSelected) {
                            canvas.drawRect(0.0f, (float) this.board.rowEdges[this.board.curRow], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.curRow + 1], this.board.orangeFillPaint);
                        } else if (!this.board.needsRefresh) {
                            if (this.board.curCol >= this.board.frozenColRight) {
                                if (this.board.activeMerge != null) {
                                    canvas.drawRect((float) this.board.colEdges[this.board.activeMerge.startCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.activeMerge.startRow], (float) this.board.colEdges[this.board.activeMerge.endCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.activeMerge.endRow], this.board.blueFillPaint);
                                } else {
                                    canvas.drawRect((float) this.board.colEdges[this.board.curCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.curRow], (float) this.board.colEdges[this.board.curCol + 1] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.curRow + 1], this.board.blueFillPaint);
                                }
                            }
                        }
                    } else if (this.board.frozenRows) {
                        // Everything is shifted up by the height up to frozenRowBottom.
                        if (this.board.showHeaders) {
                            // Vertical grid lines are not shifted here and run the full
                            // totalHeight.
                            this.board.loopIndex = this.board.spareX2;
                            while (this.board.loopIndex < this.board.spareY2) {
                                canvas.drawLine((float) this.board.colEdges[this.board.loopIndex], 0.0f, (float) this.board.colEdges[this.board.loopIndex], (float) this.board.totalHeight, this.board.gridPaint);
                                this.board.loopIndex++;
                            }
                            this.board.loopIndex = this.board.spareY;
                            // Each horizontal grid line and cell bitmap moves up by the frozen
                            // rows' height; with rowEdges[frozenRowBottom] = 80, a row whose top
                            // edge is 200 is painted at canvas y 120.
                            while (this.board.loopIndex < this.board.spareShort) {
                                canvas.drawLine(0.0f, (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX], (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        } else {
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX], (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        }
                        // A merged range is painted only if its startRow is at or below
                        // frozenRowBottom, so ranges that begin in the frozen rows are left out,
                        // along with ranges outside the visible window.
                        if (this.board.mergedRanges != null) {
                            for (final CellRange2 range : this.board.mergedRanges) {
                                if (range.startRow >= this.board.frozenRowBottom && range.startRow <= this.board.spareShort && range.endRow >= this.board.spareY && range.startCol <= this.board.spareY2 && range.endCol >= this.board.spareX2) {
                                    canvas.drawRect((float) this.board.colEdges[range.startCol] + 2.0f, (float) this.board.rowEdges[range.startRow] + 2.0f - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[range.endCol] - 2.0f, (float) this.board.rowEdges[range.endRow] - 2.0f - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.whitePaint);
                                    this.board.activeRow = range.startRow;
                                    this.board.activeColumn = range.startCol;
                                    if (this.board.cells[this.board.activeRow][this.board.activeColumn] != null) {
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[range.startCol], (float) this.board.rowEdges[range.startRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                    }
                                }
                            }
                        }
                        // Here the frozen test moves to the horizontal line: it is drawn only when
                        // spareCount is past frozenRowBottom, while the vertical line below has no
                        // such test.
                        if (this.board.spareFlag2 && this.board.spareCount > this.board.frozenRowBottom) {
                            canvas.drawLine(0.0f, (float) this.board.spareInt, (float) this.board.totalWidth, (float) this.board.spareInt, this.board.blueDashPaint);
                        } else if (this.board.spareFlag) {
                            // The vertical line is shortened by rowEdges[frozenRowBottom], the
                            // part of totalHeight taken by frozen rows.
                            canvas.drawLine((float) this.board.spareInt, 0.0f, (float) this.board.spareInt, (float) this.board.totalHeight - this.board.rowEdges[this.board.frozenRowBottom], this.board.blueDashPaint);
                        } else if (this.board.needsRefresh && this.board.selTopPx >= this.board.rowEdges[this.board.frozenRowBottom]) {
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selLeftPx - (float) this.board.iconSize, (float) this.board.selTopPx - (float) this.board.iconSize - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selRightPx, (float) this.board.selBottomPx - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                            canvas.drawRect((float) this.board.selLeftPx, (float) this.board.selTopPx - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.selRightPx, (float) this.board.selBottomPx - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.orangeFillPaint);
                        } else if (this.board.colSelected) {
                            canvas.drawRect((float) this.board.colEdges[this.board.curCol], 0.0f, (float) this.board.colEdges[this.board.curCol + 1], (float) this.board.totalHeight - this.board.frozenRowHeight, this.board.orangeFillPaint);
                        } else if (this.board.rowSelected) {
                            if (this.board.curRow >= this.board.frozenRowBottom) {
                                canvas.drawRect(0.0f, (float) this.board.rowEdges[this.board.curRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.curRow + 1] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.orangeFillPaint);
                            }
                        } else if (this.board.curRow >= this.board.frozenRowBottom) {
                            if (this.board.activeMerge != null) {
                                canvas.drawRect((float) this.board.colEdges[this.board.activeMerge.startCol], (float) this.board.rowEdges[this.board.activeMerge.startRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[this.board.activeMerge.endCol], (float) this.board.rowEdges[this.board.activeMerge.endRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.blueFillPaint);
                            } else {
                                canvas.drawRect((float) this.board.colEdges[this.board.curCol], (float) this.board.rowEdges[this.board.curRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[this.board.curCol + 1], (float) this.board.rowEdges[this.board.curRow + 1] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.blueFillPaint);
                            }
                        }
                    } else if (this.board.frozenBoth) {
                        // Shifted both left and up by the frozen area.
                        if (this.board.showHeaders) {
                            // In this layout each row's cells are drawn before its grid line, so
                            // the line sits on top of the bitmaps. Horizontal lines span
                            // totalWidth minus frozenColWidth, and all vertical lines come after
                            // the rows.
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                    }
                                    this.board.spareX++;
                                }
                                canvas.drawLine(0.0f, (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.totalWidth - this.board.frozenColWidth, (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                                this.board.loopIndex++;
                            }
                            this.board.loopIndex = this.board.spareX2;
                            while (this.board.loopIndex < this.board.spareY2) {
                                // Vertical lines end frozenRowHeight short of totalHeight,
                                // matching the reduced height of the scrolling area.
                                canvas.drawLine((float) this.board.colEdges[this.board.loopIndex] - (float) this.board.colEdges[this.board.frozenColRight], 0.0f, (float) this.board.colEdges[this.board.loopIndex] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.totalHeight - this.board.frozenRowHeight, this.board.gridPaint);
                                this.board.loopIndex++;
                            }
                        } else {
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.loopIndex] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        }
                        // Unlike the other layouts, no test against the visible window is made
                        // here. Any range whose endRow and endCol reach the scrolling area is
                        // painted. A range beginning inside the frozen area gets negative canvas
                        // coordinates, and the canvas clips that part.
                        if (this.board.mergedRanges != null) {
                            for (final CellRange2 range : this.board.mergedRanges) {
                                if (range.endRow >= this.board.frozenRowBottom) {
                                    if (range.endCol >= this.board.frozenColRight) {
                                        canvas.drawRect((float) this.board.colEdges[range.startCol] + 2.0f - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.startRow] + 2.0f - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[range.endCol] - 2.0f - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.endRow] - 2.0f - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.whitePaint);
                                        this.board.activeRow = range.startRow;
                                        this.board.activeColumn = range.startCol;
                                        if (this.board.cells[this.board.activeRow][this.board.activeColumn] != null) {
                                            canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[range.startCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[range.startRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], null);
                                        }
                                    }
                                }
                            }
                        }
                        // Here the vertical dashed line is tested before the horizontal one, the
                        // reverse of the other layouts. Each line needs spareCount past the
                        // matching frozen index, and each is shortened by the frozen extent.
                        if (this.board.spareFlag && this.board.spareCount > this.board.frozenColRight) {
                            canvas.drawLine((float) this.board.spareInt, 0.0f, (float) this.board.spareInt, (float) this.board.totalHeight - this.board.frozenRowHeight, this.board.blueDashPaint);
                        } else if (this.board.spareFlag2 && this.board.spareCount > this.board.frozenRowBottom) {
                            canvas.drawLine(0.0f, (float) this.board.spareInt, (float) this.board.totalWidth - this.board.frozenColWidth, (float) this.board.spareInt, this.board.blueDashPaint);
                        } else if (this.board.needsRefresh) {
                            if (this.board.selTopPx >= this.board.rowEdges[this.board.frozenRowBottom]) {
                                if (this.board.selLeftPx >= this.board.colEdges[this.board.frozenColRight]) {
                                    canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selLeftPx - (float) this.board.iconSize - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selTopPx - (float) this.board.iconSize - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                                    canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selRightPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selBottomPx - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.gridPaint);
                                    canvas.drawRect((float) this.board.selLeftPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selTopPx - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.selRightPx - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.selBottomPx - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.orangeFillPaint);
                                }
                            }
                        } else if (this.board.colSelected && this.board.curCol >= this.board.frozenColRight) {
                            canvas.drawRect((float) this.board.colEdges[this.board.curCol] - (float) this.board.colEdges[this.board.frozenColRight], 0.0f, (float) this.board.colEdges[this.board.curCol + 1] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.totalHeight - this.board.frozenRowHeight, this.board.orangeFillPaint);
                        } else if (this.board.rowSelected) {
                            if (this.board.curRow >= this.board.frozenRowBottom) {
                                canvas.drawRect(0.0f, (float) this.board.rowEdges[this.board.curRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.curRow + 1] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.orangeFillPaint);
                            }
                        } else if (this.board.curCol >= this.board.frozenColRight) {
                            if (this.board.curRow >= this.board.frozenRowBottom) {
                                if (this.board.activeMerge != null) {
                                    canvas.drawRect((float) this.board.colEdges[this.board.activeMerge.startCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.activeMerge.startRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[this.board.activeMerge.endCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.activeMerge.endRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.blueFillPaint);
                                } else {
                                    canvas.drawRect((float) this.board.colEdges[this.board.curCol] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.curRow] - (float) this.board.rowEdges[this.board.frozenRowBottom], (float) this.board.colEdges[this.board.curCol + 1] - (float) this.board.colEdges[this.board.frozenColRight], (float) this.board.rowEdges[this.board.curRow + 1] - (float) this.board.rowEdges[this.board.frozenRowBottom], this.board.blueFillPaint);
                                }
                            }
                        }
                    } else {
                        // Unfrozen layout: sheet and canvas coordinates coincide, so every edge
                        // value is used as is.
                        if (this.board.showHeaders) {
                            this.board.loopIndex = this.board.spareX2;
                            while (this.board.loopIndex < this.board.spareY2) {
                                canvas.drawLine((float) this.board.colEdges[this.board.loopIndex], 0.0f, (float) this.board.colEdges[this.board.loopIndex], (float) this.board.totalHeight, this.board.gridPaint);
                                this.board.loopIndex++;
                            }
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                canvas.drawLine(0.0f, (float) this.board.rowEdges[this.board.loopIndex], (float) this.board.totalWidth, (float) this.board.rowEdges[this.board.loopIndex], this.board.gridPaint);
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX], (float) this.board.rowEdges[this.board.loopIndex], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        } else {
                            this.board.loopIndex = this.board.spareY;
                            while (this.board.loopIndex < this.board.spareShort) {
                                this.board.spareX = this.board.spareX2;
                                while (this.board.spareX < this.board.spareY2) {
                                    if (this.board.cells[this.board.loopIndex][this.board.spareX] != null) {
                                        this.board.activeColumn = this.board.spareX;
                                        this.board.activeRow = this.board.loopIndex;
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[this.board.spareX], (float) this.board.rowEdges[this.board.loopIndex], null);
                                    }
                                    this.board.spareX++;
                                }
                                this.board.loopIndex++;
                            }
                        }
                        // The four continue tests together keep only ranges that overlap the
                        // visible window, with the same inclusive comparison against spareShort
                        // and spareY2 as in the frozen layouts.
                        if (this.board.mergedRanges != null) {
                            for (final CellRange2 mergedRange : this.board.mergedRanges) {
                                if (mergedRange.startRow > this.board.spareShort) {
                                    continue;
                                }
                                if (mergedRange.endRow < this.board.spareY) {
                                    continue;
                                }
                                if (mergedRange.startCol > this.board.spareY2) {
                                    continue;
                                }
                                if (mergedRange.endCol < this.board.spareX2) {
                                    continue;
                                }
                                canvas.drawRect((float) this.board.colEdges[mergedRange.startCol] + 2.0f, (float) this.board.rowEdges[mergedRange.startRow] + 2.0f, (float) this.board.colEdges[mergedRange.endCol] - 2.0f, (float) this.board.rowEdges[mergedRange.endRow] - 2.0f, this.board.whitePaint);
                                // A Throwable while rendering a merged range's cell prints its
                                // trace, asks the runtime to collect garbage, and returns at once.
                                // The remaining ranges, the overlay, the images and the
                                // validations entries are then left out of this frame.
                                try {
                                    this.board.activeRow = mergedRange.startRow;
                                    this.board.activeColumn = mergedRange.startCol;
                                    if (this.board.cells[this.board.activeRow][this.board.activeColumn] != null) {
                                        canvas.drawBitmap(this.board.renderCell(), (float) this.board.colEdges[mergedRange.startCol], (float) this.board.rowEdges[mergedRange.startRow], null);
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                    System.gc();
                                    return;
                                }
                            }
                        }
                        // The overlay chain has no frozen tests here: the horizontal dashed line
                        // comes first, then the vertical one, the selection, the column, the row,
                        // and finally the current cell or activeMerge's range.
                        if (this.board.spareFlag2) {
                            canvas.drawLine(0.0f, (float) this.board.spareInt, (float) this.board.totalWidth, (float) this.board.spareInt, this.board.blueDashPaint);
                        } else if (this.board.spareFlag) {
                            canvas.drawLine((float) this.board.spareInt, 0.0f, (float) this.board.spareInt, (float) this.board.totalHeight, this.board.blueDashPaint);
                        } else if (this.board.needsRefresh) {
                            // The two selectorBitmap copies mark the selection's corners: one is
                            // drawn iconSize up and left of the top-left, the other with its
                            // top-left at the bottom-right.
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selLeftPx - (float) this.board.iconSize, (float) this.board.selTopPx - (float) this.board.iconSize, this.board.gridPaint);
                            canvas.drawBitmap(this.board.selectorBitmap, (float) this.board.selRightPx, (float) this.board.selBottomPx, this.board.gridPaint);
                            canvas.drawRect((float) this.board.selLeftPx, (float) this.board.selTopPx, (float) this.board.selRightPx, (float) this.board.selBottomPx, this.board.orangeFillPaint);
                        } else if (this.board.colSelected) {
                            canvas.drawRect(
                            (float) this.board.colEdges[this.board.curCol],
                            0.0f,
                            (float) this.board.colEdges[this.board.curCol + 1],
                            (float) this.board.totalHeight,
                            this.board.orangeFillPaint);
                        } else if (this.board.rowSelected) {
                            canvas.drawRect(
                            0.0f,
                            (float) this.board.rowEdges[this.board.curRow],
                            (float) this.board.totalWidth,
                            (float) this.board.rowEdges[this.board.curRow + 1],
                            this.board.orangeFillPaint);
                        } else if (this.board.activeMerge != null) {
                            canvas.drawRect((float) this.board.colEdges[this.board.activeMerge.startCol], (float) this.board.rowEdges[this.board.activeMerge.startRow], (float) this.board.colEdges[this.board.activeMerge.endCol], (float) this.board.rowEdges[this.board.activeMerge.endRow], this.board.blueFillPaint);
                        } else {
                            canvas.drawRect((float) this.board.colEdges[this.board.curCol], (float) this.board.rowEdges[this.board.curRow], (float) this.board.colEdges[this.board.curCol + 1], (float) this.board.rowEdges[this.board.curRow + 1], this.board.blueFillPaint);
                        }
                        // Floating images are painted only in this layout, after cells and
                        // overlay, so they sit on top. Each bitmap is drawn with its top-left at
                        // the left edge of column srcLeft and the top edge of row srcTop.
                        if (this.board.imageList != null) {
                            for (final BitmapRegion region : this.board.imageList) {
                                canvas.drawBitmap(region.bitmap, (float) this.board.colEdges[region.srcLeft], (float) this.board.rowEdges[region.srcTop], this.board.selectionPaint);
                            }
                            // When imageSelected is set, activeImage must be non-null. Its bitmap
                            // is drawn again at dragX, dragY, with a selectionPaint rectangle the
                            // size of that bitmap drawn beneath it.
                            if (this.board.imageSelected) {
                                canvas.drawRect(this.board.dragX, this.board.dragY, this.board.dragX + this.board.activeImage.bitmap.getWidth(), this.board.dragY + this.board.activeImage.bitmap.getHeight(), this.board.selectionPaint);
                                canvas.drawBitmap(this.board.activeImage.bitmap, (float) this.board.dragX, (float) this.board.dragY, this.board.gridPaint);
                            }
                        }
                        // Each entry of validations then draws itself onto the same canvas in list
                        // order, reusing loopIndex as the counter.
                        if (this.board.validations != null) {
                            this.board.loopIndex = 0;
                            while (this.board.loopIndex < this.board.validations.size()) {
                                this.board.validations.get((short) this.board.loopIndex).draw(canvas);
                                this.board.loopIndex++;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // The Throwable is printed and swallowed, so draw returns normally with the
                    // frame partly painted.
                    t.printStackTrace();
                }
            }
        }
    }
