/*
 * Paints the row-header column and, when columns are frozen, the frozen columns' grid lines,
 * cells, merged areas and selection or cursor overlays. Every value comes from the SheetView
 * passed in, including the loop counters and the visible row span grid.spareY up to
 * grid.spareShort, which are the fields TableScrollView.draw fills from its clip bounds. Which of
 * four layouts is painted depends on frozenColumns, frozenRows and frozenBoth. Whenever a frozen
 * row band exists, every y is shifted up by rowEdges[frozenRowBottom], the top of the first
 * unfrozen row.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TableContentView extends View {

    /**
     * Every read and write goes through this sheet; the view keeps no state of its own. Even the
     * loop counters loopIndex and spareX are fields of this object, so they keep their last values
     * after draw returns.
     */
    final SheetView grid;

    TableContentView(SheetView edit, Context context) {
        super(context);
        this.grid = edit;
    }

    /**
     * Overrides draw itself and never calls super.draw, so View's background and onDraw pass are
     * skipped. The whole frame runs under grid.syncLock, so code that synchronizes on the same
     * lock cannot change these fields while a frame is half painted.
     */
    @Override
    public void draw(Canvas canvas) {
        synchronized (grid.syncLock) {
            try {
                // Only one layout is painted: frozenColumns is tested first, then frozenRows, then
                // the case with nothing frozen (frozenBoth false), and the final else handles
                // frozenBoth. If several flags were set, the earliest test wins.
                if (grid.frozenColumns) {

                    // showHeaders only decides whether grid lines are drawn; both branches
                    // otherwise paint the same row headers and cells at the same positions.
                    if (grid.showHeaders) {

                        // Vertical Lines First
                        for (grid.loopIndex = grid.frozenColLeft; grid.loopIndex < grid.frozenColRight; ++grid.loopIndex) {

                            // Sheet x becomes view x by subtracting the left edge of the first
                            // frozen column and adding the header width. With
                            // colEdges[frozenColLeft] = 200, colEdges[3] = 300 and headerSize =
                            // 40, column 3's line lands at 300 - 200 + 40 = 140. The line runs the
                            // full totalHeight because no frozen row band exists in this branch.
                            canvas.drawLine(
                                    grid.colEdges[grid.loopIndex] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    0,
                                    grid.colEdges[grid.loopIndex] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.totalHeight,
                                    grid.gridPaint
                            );
                        }

                        // Second Draw HLines for Row Headers and the Cells
                        for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                            // Row Header
                            canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                    0, grid.rowEdges[grid.loopIndex], null
                            );

                            // Horizontal Lines Row Header Boundaries
                            canvas.drawLine(grid.headerSize,
                                    grid.rowEdges[grid.loopIndex],
                                    grid.frozenColWidth + grid.headerSize,
                                    grid.rowEdges[grid.loopIndex],
                                    grid.gridPaint
                            );

                            // Draw Remaining Cells In Row
                            for (grid.spareX = grid.frozenColLeft; grid.spareX < grid.frozenColRight; ++grid.spareX) {
                                // Null entries are empty cells and get no bitmap; the row index
                                // stays inside cells only as long as spareY and spareShort stay
                                // within the sheet's rows.
                                if (grid.cells[grid.loopIndex][grid.spareX] != null) {
                                    // renderCell() is passed no coordinates, so activeColumn and
                                    // activeRow are assigned right before each call; keep that
                                    // order wherever renderCell is used.
                                    grid.activeColumn = grid.spareX;
                                    grid.activeRow = grid.loopIndex;
                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[grid.spareX] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[grid.loopIndex], null);
                                }
                            }
                        }
                    } else {

                        // Row Headers and the Cells
                        for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                            // Row Header
                            canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                    0, grid.rowEdges[grid.loopIndex], null
                            );


                            // Draw Remaining Cells In Row
                            for (grid.spareX = grid.frozenColLeft; grid.spareX < grid.frozenColRight; ++grid.spareX) {
                                // Same cell pass as above, without grid lines between rows or
                                // columns.
                                if (grid.cells[grid.loopIndex][grid.spareX] != null) {
                                    grid.activeColumn = grid.spareX;
                                    grid.activeRow = grid.loopIndex;
                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[grid.spareX] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[grid.loopIndex], null);
                                }
                            }
                        }
                    }

                    // Draw Merges
                    if (grid.mergedRanges != null) {
                        for (CellRange2 m : grid.mergedRanges) {
                            // Only merges whose first column is at or left of frozenColRight are
                            // painted here; a merge lying wholly to the right of the frozen
                            // columns is skipped.
                            if (grid.frozenColRight >= m.startCol) {

                                // The white rectangle is inset 2 px on each side, so it blanks the
                                // grid lines inside the merged area while the outer border lines
                                // stay visible; the top-left cell is then painted over it.
                                // colEdges[endCol] and rowEdges[endRow] serve as the right and
                                // bottom edges. Example: a start edge of 300, an end edge of 500,
                                // colEdges[frozenColLeft] = 200 and headerSize = 40 give x from
                                // 142 to 338.
                                canvas.drawRect(
                                        grid.colEdges[m.startCol] + 2 - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[m.startRow] + 2,
                                        grid.colEdges[m.endCol] - 2 - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[m.endRow] - 2, grid.whitePaint);

                                // activeRow and activeColumn are assigned inside the index
                                // expression, so they point at the merge's top-left cell even when
                                // that cell is null and nothing is drawn.
                                if (grid.cells[grid.activeRow = m.startRow][grid.activeColumn = m.startCol] != null) {

                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[m.startCol] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[m.startRow], null);
                                }
                            }
                        }
                    }

                    // When no whole column is selected and no selection range exists (needsRefresh
                    // false), the header of the current row is filled orange, or the headers of
                    // every row the active merge spans.
                    if (!grid.colSelected && !grid.needsRefresh) {
                        if (grid.activeMerge != null && !grid.rowSelected) {
                            canvas.drawRect(0, grid.rowEdges[grid.activeMerge.startRow],
                                    grid.headerSize,
                                    grid.rowEdges[grid.activeMerge.endRow], grid.orangeFillPaint);
                        } else {
                            // rowEdges[curRow + 1] is the bottom edge, so curRow must be less than
                            // rowEdges.length - 1.
                            canvas.drawRect(0, grid.rowEdges[grid.curRow],
                                    grid.headerSize,
                                    grid.rowEdges[grid.curRow + 1], grid.orangeFillPaint);
                        }
                    }
                    // From here only the first matching overlay is drawn, in this priority:
                    // vertical dashed guide, horizontal dashed guide, selected column, selected
                    // row, selection range, then the current cell. The vertical guide is skipped
                    // when spareCount lies right of frozenColRight.
                    if (grid.spareFlag && grid.spareCount <= grid.frozenColRight) {
                        canvas.drawLine(grid.spareInt, 0, grid.spareInt, grid.totalHeight, grid.blueDashPaint);
                    } else if (grid.spareFlag2) {
                        // This horizontal dashed line at spareInt is the row-resize guide that
                        // TableScrollView starts on a press at a row edge in the header and moves
                        // with the finger. It spans only the header and the frozen columns.
                        canvas.drawLine(grid.headerSize, grid.spareInt,
                                grid.frozenColWidth + grid.headerSize,
                                grid.spareInt, grid.blueDashPaint);
                    } else if (grid.colSelected && grid.curCol < grid.frozenColRight) {
                        // A selected column inside the frozen ones is filled orange over the whole
                        // height; a selected column outside them fails this test and falls through
                        // to the later ones.
                        canvas.drawRect(
                                grid.colEdges[grid.curCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize, 0,
                                grid.colEdges[grid.curCol + 1] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                grid.totalHeight, grid.orangeFillPaint);
                    } else if (grid.rowSelected) {
                        // A selected row is filled only across the frozen columns, from headerSize
                        // to headerSize + frozenColWidth.
                        canvas.drawRect(grid.headerSize, grid.rowEdges[grid.curRow],
                                grid.headerSize + grid.frozenColWidth,
                                grid.rowEdges[grid.curRow + 1], grid.orangeFillPaint);
                    } else if (grid.needsRefresh) {
                        // Selection rows run from selStartRow up to but not including selEndRow,
                        // and each gets an orange header cell; if selStartRow equals selEndRow,
                        // none is drawn.
                        for (grid.loopIndex = grid.selStartRow; grid.loopIndex < grid.selEndRow; ++grid.loopIndex) {
                            canvas.drawRect(0, grid.rowEdges[grid.loopIndex], grid.headerSize, grid.rowEdges[grid.loopIndex + 1], grid.orangeFillPaint);
                        }
                        // The selection rectangle and its two handles are drawn only when the
                        // selection starts inside the frozen columns.
                        if (grid.selStartCol < grid.frozenColRight) {
                            // The first handle is pulled up and left by iconSize so that it sits
                            // just outside the top-left corner. The second is drawn with its own
                            // corner at the bottom-right, so both handles stay clear of the
                            // rectangle.
                            canvas.drawBitmap(
                                    grid.selectorBitmap,
                                    grid.selLeftPx - grid.iconSize + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                    grid.selTopPx - grid.iconSize,
                                    grid.gridPaint
                            );
                            canvas.drawBitmap(
                                    grid.selectorBitmap,
                                    grid.selRightPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                    grid.selBottomPx,
                                    grid.gridPaint
                            );
                            // selLeftPx and selRightPx are sheet pixels and get the same x shift
                            // as columns. selTopPx and selBottomPx are used as they are, because
                            // no row band is frozen in this branch.
                            canvas.drawRect(
                                    grid.selLeftPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                    grid.selTopPx,
                                    grid.selRightPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                    grid.selBottomPx,
                                    grid.orangeFillPaint);
                        }
                        return;
                    } else if (grid.curCol < grid.frozenColRight) {
                        // The current cell is filled blue only when its column is frozen; when a
                        // merge is active, its whole span is filled instead of the single cell.
                        if (grid.activeMerge != null && !grid.rowSelected) {
                            canvas.drawRect(
                                    grid.colEdges[grid.activeMerge.startCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.rowEdges[grid.activeMerge.startRow],
                                    grid.colEdges[grid.activeMerge.endCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.rowEdges[grid.activeMerge.endRow], grid.blueFillPaint);
                        } else {
                            canvas.drawRect(
                                    grid.colEdges[grid.curCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.rowEdges[grid.curRow],
                                    grid.colEdges[grid.curCol + 1] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.rowEdges[grid.curRow + 1], grid.blueFillPaint);
                        }
                    }

                } else if (grid.frozenRows) {

                    // Row Headers
                    for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                        // Row Header
                        canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom],
                                null
                        );

                    }
                    // Only row headers are drawn when just rows are frozen, each placed at its row
                    // edge minus rowEdges[frozenRowBottom]. With that edge at 90, a row starting
                    // at 150 is drawn at y 60. A selection starting inside the frozen band gets no
                    // header fill here and falls through to the current-row test.
                    if (grid.needsRefresh && grid.selStartRow >= grid.frozenRowBottom) {
                        for (grid.loopIndex = grid.selStartRow; grid.loopIndex < grid.selEndRow; ++grid.loopIndex) {
                            canvas.drawRect(0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom], grid.headerSize, grid.rowEdges[grid.loopIndex + 1] - grid.rowEdges[grid.frozenRowBottom], grid.orangeFillPaint);
                        }
                        return;
                    } else if (grid.curRow >= grid.frozenRowBottom && !grid.colSelected) {
                        // The current row's header is filled only if it lies below the frozen band
                        // and no column is selected. If a merge is active and no row is selected,
                        // every row of the merge is filled.
                        if (grid.activeMerge != null && !grid.rowSelected) {
                            canvas.drawRect(0, grid.rowEdges[grid.activeMerge.startRow] - grid.rowEdges[grid.frozenRowBottom], grid.headerSize, grid.rowEdges[grid.activeMerge.endRow] - grid.rowEdges[grid.frozenRowBottom], grid.orangeFillPaint);
                        } else {
                            canvas.drawRect(0, grid.rowEdges[grid.curRow] - grid.rowEdges[grid.frozenRowBottom], grid.headerSize, grid.rowEdges[grid.curRow + 1] - grid.rowEdges[grid.frozenRowBottom], grid.orangeFillPaint);
                        }
                    }
                    return;
                } else if (!grid.frozenBoth) {

                    // Row Headers
                    for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                        // Row Header
                        canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                0, grid.rowEdges[grid.loopIndex],
                                null
                        );
                    }
                    // With nothing frozen, headers sit at their plain rowEdges positions and the
                    // only overlays are header fills. When a range exists, every selected row is
                    // filled; otherwise the merge's rows or the current row are filled, unless a
                    // whole column is selected.
                    if (grid.needsRefresh) {
                        for (grid.loopIndex = grid.selStartRow; grid.loopIndex < grid.selEndRow; ++grid.loopIndex) {
                            canvas.drawRect(
                                    0, grid.rowEdges[grid.loopIndex],
                                    grid.headerSize,
                                    grid.rowEdges[grid.loopIndex + 1], grid.orangeFillPaint);
                        }

                        return;
                    } else if (!grid.colSelected) {
                        if (grid.activeMerge != null && !grid.rowSelected) {
                            canvas.drawRect(0, grid.rowEdges[grid.activeMerge.startRow],
                                    grid.headerSize,
                                    grid.rowEdges[grid.activeMerge.endRow], grid.orangeFillPaint);
                        } else {
                            canvas.drawRect(0, grid.rowEdges[grid.curRow],
                                    grid.headerSize,
                                    grid.rowEdges[grid.curRow + 1], grid.orangeFillPaint);
                        }
                    }
                } else {

                    // With rows and columns both frozen, painting follows the frozenColumns
                    // branch, except that every y is shifted up by rowEdges[frozenRowBottom] and
                    // the vertical lines stop frozenRowHeight short of totalHeight.
                    if (grid.showHeaders) {

                        // Vertical Lines First
                        for (grid.loopIndex = grid.frozenColLeft; grid.loopIndex < grid.frozenColRight; ++grid.loopIndex) {

                            canvas.drawLine(
                                    grid.colEdges[grid.loopIndex] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    0,
                                    grid.colEdges[grid.loopIndex] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                    grid.totalHeight - grid.frozenRowHeight,
                                    grid.gridPaint
                            );
                        }

                        // Second Draw HLines for Row Headers and the Cells
                        for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                            // Row Header
                            canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                    0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom],
                                    null
                            );

                            // Horizontal Lines Row Header Boundaries
                            canvas.drawLine(grid.headerSize, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom],
                                    grid.frozenColWidth + grid.headerSize, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom], grid.gridPaint
                            );

                            // Draw Remaining Cells In Row
                            for (grid.spareX = grid.frozenColLeft; grid.spareX < grid.frozenColRight; ++grid.spareX) {
                                // Same cell pass with rows shifted by the frozen band; the cells
                                // array is still indexed by sheet row.
                                if (grid.cells[grid.loopIndex][grid.spareX] != null) {
                                    grid.activeColumn = grid.spareX;
                                    grid.activeRow = grid.loopIndex;
                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[grid.spareX] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom], null);
                                }
                            }
                        }
                    } else {

                        // Row Headers and the Cells
                        for (grid.loopIndex = grid.spareY; grid.loopIndex < grid.spareShort; ++grid.loopIndex) {

                            // Row Header
                            canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                    0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom],
                                    null
                            );

                            // Draw Remaining Cells In Row
                            for (grid.spareX = grid.frozenColLeft; grid.spareX < grid.frozenColRight; ++grid.spareX) {
                                if (grid.cells[grid.loopIndex][grid.spareX] != null) {
                                    grid.activeColumn = grid.spareX;
                                    grid.activeRow = grid.loopIndex;
                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[grid.spareX] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom], null);
                                }
                            }
                        }
                    }

                    // Draw Merges
                    if (grid.mergedRanges != null) {
                        for (CellRange2 m : grid.mergedRanges) {
                            // A merge is painted only if it ends at or below frozenRowBottom and
                            // starts at or left of frozenColRight.
                            if (grid.frozenRowBottom <= m.endRow && grid.frozenColRight >= m.startCol) {

                                // Same 2 px inset blanking as in the frozen-columns branch,
                                // shifted up by the frozen row band.
                                canvas.drawRect(
                                        grid.colEdges[m.startCol] + 2 - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[m.startRow] + 2 - grid.rowEdges[grid.frozenRowBottom],
                                        grid.colEdges[m.endCol] - 2 - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[m.endRow] - 2 - grid.rowEdges[grid.frozenRowBottom],
                                        grid.whitePaint);

                                if (grid.cells[grid.activeRow = m.startRow][grid.activeColumn = m.startCol] != null) {

                                    canvas.drawBitmap(grid.renderCell(),
                                            grid.colEdges[m.startCol] + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                            grid.rowEdges[m.startRow] - grid.rowEdges[grid.frozenRowBottom],
                                            null);
                                }

                                // A merge starting at or left of the first frozen column can move
                                // the white rectangle's left edge below headerSize and over the
                                // headers. With colEdges[startCol] = 100, colEdges[frozenColLeft]
                                // = 200 and headerSize = 40, it begins at x -58. The row headers
                                // it spans are therefore painted again on top, and so is the
                                // header border line when showHeaders is set.
                                if (m.startCol <= grid.frozenColLeft) {
                                    for (grid.loopIndex = m.startRow; grid.loopIndex < m.endRow; ++grid.loopIndex) {

                                        // Row Header
                                        canvas.drawBitmap(grid.renderHeader(grid.loopIndex, false),
                                                0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom],
                                                null
                                        );
                                    }
                                    if (grid.showHeaders) {
                                        canvas.drawLine(grid.headerSize, 0, grid.headerSize, grid.totalHeight - grid.frozenRowHeight, grid.gridPaint);
                                    }
                                }
                            }
                        }
                    }
                    // The overlay chain follows the frozen-columns branch, except that the
                    // horizontal guide also needs spareCount beyond frozenRowBottom.
                    if (grid.spareFlag && grid.spareCount <= grid.frozenColRight) {
                        canvas.drawLine(grid.spareInt, 0, grid.spareInt, grid.totalHeight, grid.blueDashPaint);
                    } else if (grid.spareFlag2 && grid.spareCount > grid.frozenRowBottom) {
                        canvas.drawLine(grid.headerSize, grid.spareInt,
                                grid.frozenColWidth + grid.headerSize,
                                grid.spareInt, grid.blueDashPaint);
                    } else if (grid.needsRefresh) {
                        // A range starting inside the frozen band draws nothing here. Because this
                        // else-if has already matched, the column, row and cell fills below are
                        // skipped as well.
                        if (grid.selStartRow >= grid.frozenRowBottom) {
                            for (grid.loopIndex = grid.selStartRow; grid.loopIndex < grid.selEndRow; ++grid.loopIndex) {
                                canvas.drawRect(0, grid.rowEdges[grid.loopIndex] - grid.rowEdges[grid.frozenRowBottom], grid.headerSize, grid.rowEdges[grid.loopIndex + 1] - grid.rowEdges[grid.frozenRowBottom], grid.orangeFillPaint);
                            }
                            if (grid.selStartCol < grid.frozenColRight) {
                                // The handles and the rectangle use the frozen-columns offsets,
                                // plus the frozen-band shift on y.
                                canvas.drawBitmap(
                                        grid.selectorBitmap,
                                        grid.selLeftPx - grid.iconSize + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                        grid.selTopPx - grid.iconSize - grid.rowEdges[grid.frozenRowBottom],
                                        grid.gridPaint
                                );
                                canvas.drawBitmap(
                                        grid.selectorBitmap,
                                        grid.selRightPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                        grid.selBottomPx - grid.rowEdges[grid.frozenRowBottom],
                                        grid.gridPaint
                                );
                                canvas.drawRect(
                                        grid.selLeftPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                        grid.selTopPx - grid.rowEdges[grid.frozenRowBottom],
                                        grid.selRightPx + grid.headerSize - grid.colEdges[grid.frozenColLeft],
                                        grid.selBottomPx - grid.rowEdges[grid.frozenRowBottom],
                                        grid.orangeFillPaint);
                            }
                            return;
                        }
                    } else if (grid.colSelected && grid.curCol < grid.frozenColRight) {
                        canvas.drawRect(
                                grid.colEdges[grid.curCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize, 0,
                                grid.colEdges[grid.curCol + 1] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                grid.totalHeight, grid.orangeFillPaint);
                    } else if (grid.curRow >= grid.frozenRowBottom) {
                        // From here the current row lies below the frozen band. Its header is
                        // filled unless a column is selected. After that, either the whole row
                        // across the frozen columns is filled, or, when the cursor column is
                        // frozen, the current cell or active merge is filled blue.
                        if (!grid.colSelected) {
                            if (grid.activeMerge != null && !grid.rowSelected) {
                                canvas.drawRect(0, grid.rowEdges[grid.activeMerge.startRow] - grid.rowEdges[grid.frozenRowBottom],
                                        grid.headerSize,
                                        grid.rowEdges[grid.activeMerge.endRow] - grid.rowEdges[grid.frozenRowBottom], grid.orangeFillPaint);
                            } else {
                                canvas.drawRect(0, grid.rowEdges[grid.curRow] - grid.rowEdges[grid.frozenRowBottom],
                                        grid.headerSize,
                                        grid.rowEdges[grid.curRow + 1] - grid.rowEdges[grid.frozenRowBottom],
                                        grid.orangeFillPaint);
                            }
                        }
                        if (grid.rowSelected) {
                            canvas.drawRect(grid.headerSize, grid.rowEdges[grid.curRow] - grid.rowEdges[grid.frozenRowBottom],
                                    grid.headerSize + grid.frozenColWidth, grid.rowEdges[grid.curRow + 1] - grid.rowEdges[grid.frozenRowBottom],
                                    grid.orangeFillPaint);
                        } else if (grid.curCol < grid.frozenColRight) {
                            if (grid.activeMerge != null && !grid.rowSelected) {
                                canvas.drawRect(
                                        grid.colEdges[grid.activeMerge.startCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[grid.activeMerge.startRow] - grid.rowEdges[grid.frozenRowBottom],
                                        grid.colEdges[grid.activeMerge.endCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[grid.activeMerge.endRow] - grid.rowEdges[grid.frozenRowBottom], grid.blueFillPaint);
                            } else {
                                canvas.drawRect(
                                        grid.colEdges[grid.curCol] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[grid.curRow] - grid.rowEdges[grid.frozenRowBottom],
                                        grid.colEdges[grid.curCol + 1] - grid.colEdges[grid.frozenColLeft] + grid.headerSize,
                                        grid.rowEdges[grid.curRow + 1] - grid.rowEdges[grid.frozenRowBottom], grid.blueFillPaint);
                            }
                        }
                    }
                }

            } catch (Throwable t) {
                // Any throwable, such as an index past the end of colEdges, rowEdges or cells,
                // ends this frame's painting early and is only printed; the lock is released as
                // the synchronized block exits.
                t.printStackTrace();
            }
        }
    }
}
