/*
 * Paints the column header strip of a sheet and, when rows are frozen, the frozen rows beneath it,
 * reading all layout and selection state from the shared SheetView. colEdges and rowEdges hold
 * pixel positions in sheet space, and each layout subtracts the frozen column or row edge to place
 * them in this view. Each pass handles one of four layouts: columns frozen, rows frozen, both, or
 * neither. It draws headers, then cells, then merged ranges, then highlights, so each later layer
 * covers the earlier ones. renderCell is told which cell to draw through activeRow and
 * activeColumn.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

// This is the view that renders all of the cells in the view.

class GridCanvasView extends View
{
	/**
	 * The sheet being drawn; every dimension, flag, paint and scratch counter used by draw is a
	 * field of it.
	 */
	final SheetView grid;

	GridCanvasView(SheetView gv, Context ctx)
	{
		super(ctx);
		grid=gv;
	}

	/**
	 * Overrides draw itself and never calls super.draw, so only the calls below reach the canvas
	 * and no View background or onDraw runs.
	 */
	@Override
	public void draw(Canvas canvas)
	{
		canvas.getClipBounds(grid.tmpRect);
		// Adding colEdges[frozenColRight] turns clip x into sheet x. With that edge at 200 and a
		// clip from 0 to 480, the columns covering sheet x 200 to 680 are chosen. spareX2 is the
		// first of them and spareY2 is the exclusive end used by the loops below.
		grid.spareX2= grid.columnContaining(grid.colEdges[ grid.frozenColRight]+grid.tmpRect.left);
		grid.spareY2 = grid.columnEndAt( grid.colEdges[ grid.frozenColRight]+grid.tmpRect.right);
		// The loop counters and activeRow/activeColumn are fields of the shared sheet, and they
		// are written only while syncLock is held.
		synchronized(grid.syncLock)
		{
			try
			{
				// Headers are shifted left by the frozen width, so the first scrolling column
				// starts at x 0.
				if (grid.frozenColumns)
				{
					for (grid.loopIndex= grid.spareX2;grid.loopIndex< grid.spareY2;grid.loopIndex++)
						canvas.drawBitmap(grid.renderHeader(grid.loopIndex,true), grid.colEdges[grid.loopIndex]- grid.colEdges[ grid.frozenColRight],0,null);
					// A range selection that starts right of the frozen boundary colours every
					// header from selStartCol up to selEndCol, exclusive. Otherwise, unless a row
					// is selected, only the current column is coloured, or its merge's whole span.
					if (grid.needsRefresh && grid.selLeftPx>=grid.colEdges[grid.frozenColRight])
					{
						for (grid.loopIndex= grid.selStartCol;grid.loopIndex< grid.selEndCol;grid.loopIndex++)
						{

							canvas.drawRect( grid.colEdges[grid.loopIndex]- grid.colEdges[ grid.frozenColRight],0,grid.colEdges[grid.loopIndex+1]- grid.colEdges[ grid.frozenColRight], grid.headerSize, grid.orangeFillPaint);
						}

					}
					else if (grid.curCol>= grid.frozenColRight&& grid.rowSelected==false)
					{
						if ( grid.activeMerge==null|| grid.colSelected)
							canvas.drawRect( grid.colEdges[  grid.curCol]- grid.colEdges[ grid.frozenColRight],0,grid.colEdges[  grid.curCol+1]- grid.colEdges[ grid.frozenColRight], grid.headerSize, grid.orangeFillPaint);
						else
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol]- grid.colEdges[ grid.frozenColRight],0,grid.colEdges[  grid.activeMerge.endCol]- grid.colEdges[ grid.frozenColRight], grid.headerSize, grid.orangeFillPaint);
					}
				}
				else if (grid.frozenRows)
				{
					// Frozen rows sit directly under the header, so a row's y is rowEdges[row] -
					// rowEdges[frozenRowTop] + headerSize. With a top edge of 300, a header of 40
					// and a row edge of 360, the row is drawn at y 100.
					if ( grid.showHeaders)
					{
						// Vertical grid lines run through the frozen band below each header. Each
						// frozen row then gets a horizontal line across totalWidth, and its
						// non-null cells are drawn; null cells get no bitmap.
						for (grid.loopIndex= grid.spareX2;grid.loopIndex< grid.spareY2;grid.loopIndex++)
						{

							canvas.drawBitmap(grid.renderHeader(grid.loopIndex,true), grid.colEdges[ grid.loopIndex],0,null);
							canvas.drawLine( grid.colEdges[ grid.loopIndex], grid.headerSize, grid.colEdges[ grid.loopIndex], grid.headerSize+ grid.frozenRowHeight, grid.gridPaint);

						}
						for (grid.loopIndex= grid.frozenRowTop;grid.loopIndex< grid.frozenRowBottom;grid.loopIndex++)
						{
							canvas.drawLine(0, grid.rowEdges[grid.loopIndex]- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.totalWidth, grid.rowEdges[grid.loopIndex]- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.gridPaint);
							for (grid.spareX= grid.spareX2;grid.spareX< grid.spareY2;grid.spareX++)
							{
								if ( grid.cells[grid.loopIndex][grid.spareX]!=null)
								{
									grid.activeColumn= grid.spareX;
									grid.activeRow= grid.loopIndex;
									canvas.drawBitmap(grid.renderCell(),  grid.colEdges[grid.spareX],grid.rowEdges[grid.loopIndex]+ grid.headerSize- grid.rowEdges[grid.frozenRowTop],null);
								}
							}
						}
					}
					else
					{
						// With showHeaders false, no grid lines are drawn, but headers and
						// non-null frozen cells are still drawn, one column at a time.
						for (grid.spareX= grid.spareX2;grid.spareX< grid.spareY2;grid.spareX++)
						{
							canvas.drawBitmap(grid.renderHeader(grid.spareX,true), grid.colEdges[ grid.spareX],0,null);
							for (grid.loopIndex= grid.frozenRowTop;grid.loopIndex< grid.frozenRowBottom;grid.loopIndex++)
							{
								if ( grid.cells[grid.loopIndex][grid.spareX]!=null)
								{
									grid.activeColumn= grid.spareX;
									grid.activeRow= grid.loopIndex;
									canvas.drawBitmap(grid.renderCell(),  grid.colEdges[ grid.spareX],grid.rowEdges[ grid.loopIndex]+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop],null);
								}
							}
						}

					}
					// After the plain cells, each merged range is covered by a white rectangle
					// inset 2 px, which hides the lines and bitmaps inside it. Its top-left cell
					// is then drawn once over the cover.
					if ( grid.mergedRanges!=null)
					{

						for (CellRange2 range : grid.mergedRanges)
						{
							if (range.startRow> grid.frozenRowBottom)
								continue;
							canvas.drawRect( grid.colEdges[range.startCol]+2,grid.rowEdges[range.startRow]+2+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop], grid.colEdges[range.endCol]-2,grid.rowEdges[range.endRow]-2+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop], grid.whitePaint);
							// The index expressions also assign activeRow and activeColumn, which
							// renderCell reads.
							if ( grid.cells[ grid.activeRow= range.startRow][ grid.activeColumn=range.startCol]!=null)
							{
								canvas.drawBitmap(grid.renderCell(), grid.colEdges[range.startCol],grid.rowEdges[range.startRow]+grid.headerSize- grid.rowEdges[ grid.frozenRowTop], null);
							}
						}
					}

					// The header highlight is skipped while a row or range selection is active. An
					// active merge widens it, unless a column is selected.
					if ( grid.rowSelected==false &&  grid.needsRefresh==false)
					{
						if (grid.activeMerge!=null&& grid.colSelected==false)
						{
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol],0,grid.colEdges[  grid.activeMerge.endCol], grid.headerSize, grid.orangeFillPaint);
						}
						else
						{
							canvas.drawRect( grid.colEdges[grid.curCol],0,grid.colEdges[grid.curCol+1], grid.headerSize, grid.orangeFillPaint);
						}
					}


					// Only the first matching overlay in this chain is drawn. spareFlag gives a
					// vertical blue dashed line at x spareInt through the header and the frozen
					// rows. spareFlag2 gives a horizontal one at y spareInt when spareCount is
					// within the frozen rows.
					if ( grid.spareFlag)
					{
						canvas.drawLine( grid.spareInt,grid.headerSize,grid.spareInt,grid.headerSize+ grid.frozenRowHeight, grid.blueDashPaint);
					}
					else if ( grid.spareFlag2 && grid.spareCount<=grid.frozenRowBottom)
					{
						canvas.drawLine(0,grid.spareInt,grid.totalWidth,grid.spareInt, grid.blueDashPaint);
					}
					else if ( grid.needsRefresh)
					{
						// When its top is above frozenRowBottom, a range selection gets an orange
						// body and two selector bitmaps. One sits iconSize up and left of the
						// top-left corner; the other sits at the bottom-right corner.
						for (grid.loopIndex= grid.selStartCol;grid.loopIndex< grid.selEndCol;grid.loopIndex++)
						{
							canvas.drawRect( grid.colEdges[grid.loopIndex],0,grid.colEdges[grid.loopIndex+1], grid.headerSize, grid.orangeFillPaint);
						}
						if ( grid.selTopPx< grid.rowEdges[grid.frozenRowBottom])
						{
							canvas.drawBitmap(grid.selectorBitmap,  grid.selLeftPx- grid.iconSize,  grid.selTopPx-
									grid.iconSize- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.gridPaint);
							canvas.drawBitmap(grid.selectorBitmap,  grid.selRightPx,  grid.selBottomPx- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.gridPaint);
							canvas.drawRect( grid.selLeftPx,  grid.selTopPx- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize,  grid.selRightPx,  grid.selBottomPx- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.orangeFillPaint);
						}
					}
					else if ( grid.colSelected)
					{
						// A selected column is filled from the top of the header to the bottom of
						// the frozen band.
						canvas.drawRect( grid.colEdges[ grid.curCol],0,grid.colEdges[ grid.curCol+1],grid.headerSize+grid.frozenRowHeight, grid.orangeFillPaint);
					}
					else if ( grid.rowSelected && grid.curRow< grid.frozenRowBottom)
					{
						canvas.drawRect(0,grid.rowEdges[grid.curRow]+grid.headerSize- grid.rowEdges[grid.frozenRowTop],grid.totalWidth,grid.rowEdges[grid.curRow+1]+grid.headerSize- grid.rowEdges[grid.frozenRowTop], grid.orangeFillPaint);
					}
					else if ( grid.curRow< grid.frozenRowBottom)
					{
						// Otherwise the current cell, or its whole merged range, is filled blue if
						// it lies in the frozen rows.
						if (grid.activeMerge!=null)
						{
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol],grid.rowEdges[  grid.activeMerge.startRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.colEdges[  grid.activeMerge.endCol],grid.rowEdges[  grid.activeMerge.endRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.blueFillPaint);
						}
						else
						{
							canvas.drawRect( grid.colEdges[  grid.curCol],grid.rowEdges[  grid.curRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.colEdges[  grid.curCol+1],grid.rowEdges[  grid.curRow+1]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.blueFillPaint);
						}
					}

				}
				else if ( grid.frozenBoth)
				{

					// The same steps as the frozen-rows branch, with every x also shifted left by
					// colEdges[frozenColRight]. Row lines end at totalWidth - frozenColWidth.
					if ( grid.showHeaders)
					{
						for (grid.loopIndex= grid.spareX2;grid.loopIndex< grid.spareY2;grid.loopIndex++)
						{

							canvas.drawBitmap(grid.renderHeader(grid.loopIndex,true), grid.colEdges[ grid.loopIndex]- grid.colEdges[ grid.frozenColRight],0,null);
							canvas.drawLine( grid.colEdges[ grid.loopIndex]- grid.colEdges[ grid.frozenColRight], grid.headerSize, grid.colEdges[ grid.loopIndex]- grid.colEdges[ grid.frozenColRight], grid.headerSize+ grid.frozenRowHeight, grid.gridPaint);

						}
						for (grid.loopIndex= grid.frozenRowTop;grid.loopIndex< grid.frozenRowBottom;grid.loopIndex++)
						{
							canvas.drawLine(0, grid.rowEdges[grid.loopIndex]- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.totalWidth- grid.frozenColWidth, grid.rowEdges[grid.loopIndex]- grid.rowEdges[ grid.frozenRowTop]+ grid.headerSize, grid.gridPaint);
							for (grid.spareX= grid.spareX2;grid.spareX< grid.spareY2;grid.spareX++)
							{
								if ( grid.cells[grid.loopIndex][grid.spareX]!=null)
								{
									grid.activeColumn= grid.spareX;
									grid.activeRow= grid.loopIndex;
									canvas.drawBitmap(grid.renderCell(),  grid.colEdges[grid.spareX]- grid.colEdges[ grid.frozenColRight],grid.rowEdges[grid.loopIndex]+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop],null);
								}
							}
						}
					}
					else
					{
						for (grid.spareX= grid.spareX2;grid.spareX< grid.spareY2;grid.spareX++)
						{
							canvas.drawBitmap(grid.renderHeader(grid.spareX,true), grid.colEdges[ grid.spareX]- grid.colEdges[ grid.frozenColRight],0,null);
							for (grid.loopIndex= grid.frozenRowTop;grid.loopIndex< grid.frozenRowBottom;grid.loopIndex++)
							{
								if ( grid.cells[grid.loopIndex][grid.spareX]!=null)
								{
									grid.activeColumn= grid.spareX;
									grid.activeRow= grid.loopIndex;
									canvas.drawBitmap(grid.renderCell(),  grid.colEdges[ grid.spareX]- grid.colEdges[ grid.frozenColRight],grid.rowEdges[ grid.loopIndex]+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop],null);
								}
							}
						}

					}
					if ( grid.mergedRanges!=null)
					{

						for (CellRange2 range : grid.mergedRanges)
						{
							// A range is skipped if it starts above frozenRowTop or below
							// spareShort, ends above spareY, or lies wholly outside columns
							// spareX2 to spareY2. This method reads spareShort and spareY but
							// never sets them.
							if ( range.startRow< grid.frozenRowTop||range.startRow > grid.spareShort)
								continue;
							if ( range.endRow< grid.spareY||range.startCol > grid.spareY2 || range.endCol<grid.spareX2)
								continue;
							canvas.drawRect( grid.colEdges[range.startCol]+2- grid.colEdges[ grid.frozenColRight],grid.rowEdges[range.startRow]+2+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop], grid.colEdges[range.endCol]-2- grid.colEdges[ grid.frozenColRight],grid.rowEdges[range.endRow]-2+ grid.headerSize- grid.rowEdges[ grid.frozenRowTop], grid.whitePaint);
							if ( grid.cells[ grid.activeRow= range.startRow][ grid.activeColumn=range.startCol]!=null)
							{
								canvas.drawBitmap(grid.renderCell(), grid.colEdges[range.startCol]- grid.colEdges[ grid.frozenColRight],grid.rowEdges[range.startRow]+grid.headerSize- grid.rowEdges[ grid.frozenRowTop], null);
							}
						}
					}

					if (grid.needsRefresh==false && grid.rowSelected==false)
					{
						if ( grid.activeMerge!=null&&grid.colSelected==false)
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol]-grid.colEdges[grid.frozenColRight],0,grid.colEdges[  grid.activeMerge.endCol]-grid.colEdges[grid.frozenColRight], grid.headerSize, grid.orangeFillPaint);
						else
							canvas.drawRect( grid.colEdges[grid.curCol]-grid.colEdges[grid.frozenColRight],0,grid.colEdges[grid.curCol+1]-grid.colEdges[grid.frozenColRight], grid.headerSize, grid.orangeFillPaint);
					}

					// The vertical dashed line needs spareCount right of the frozen columns.
					if ( grid.spareFlag && grid.spareCount> grid.frozenColRight)
					{
						canvas.drawLine( grid.spareInt,grid.headerSize,grid.spareInt,grid.headerSize+ grid.frozenRowHeight, grid.blueDashPaint);
					}
					else if ( grid.spareFlag2 && grid.spareCount<=grid.frozenRowBottom)
					{
						canvas.drawLine(0,grid.spareInt,grid.totalWidth,grid.spareInt, grid.blueDashPaint);
					}

					else if ( grid.needsRefresh)
					{
						// A range selection is drawn only when it begins at or right of the frozen
						// boundary; its coordinates are shifted by that boundary.
						if ( grid.selLeftPx>= grid.colEdges[ grid.frozenColRight])
						{
							for (grid.loopIndex= grid.selStartCol;grid.loopIndex< grid.selEndCol;grid.loopIndex++)
							{
								canvas.drawRect( grid.colEdges[grid.loopIndex]- grid.colEdges[ grid.frozenColRight],0,grid.colEdges[grid.loopIndex+1]- grid.colEdges[ grid.frozenColRight],grid.headerSize, grid.orangeFillPaint);
							}
							if ( grid.selTopPx< grid.rowEdges[grid.frozenRowBottom])
							{
								canvas.drawBitmap(grid.selectorBitmap,  grid.selLeftPx- grid.iconSize- grid.colEdges[ grid.frozenColRight],grid.selTopPx-grid.iconSize- grid.rowEdges[ grid.frozenRowTop]+grid.headerSize, grid.gridPaint);
								canvas.drawBitmap(grid.selectorBitmap,  grid.selRightPx- grid.colEdges[ grid.frozenColRight],grid.selBottomPx- grid.rowEdges[ grid.frozenRowTop]+grid.headerSize, grid.gridPaint);
								canvas.drawRect( grid.selLeftPx- grid.colEdges[ grid.frozenColRight],grid.selTopPx- grid.rowEdges[ grid.frozenRowTop]+grid.headerSize, grid.selRightPx- grid.colEdges[ grid.frozenColRight],grid.selBottomPx- grid.rowEdges[ grid.frozenRowTop]+grid.headerSize, grid.orangeFillPaint);
							}
						}

					}
					else if ( grid.colSelected&& grid.curCol>= grid.frozenColRight)
					{
						canvas.drawRect( grid.colEdges[grid.curCol]- grid.colEdges[ grid.frozenColRight],0,grid.colEdges[grid.curCol+1]-grid.colEdges[ grid.frozenColRight],grid.headerSize+ grid.frozenRowHeight, grid.orangeFillPaint);
					}
					else if ( grid.rowSelected && grid.curRow< grid.frozenRowBottom)
					{
						canvas.drawRect(0,grid.rowEdges[grid.curRow]+grid.headerSize- grid.rowEdges[grid.frozenRowTop],grid.totalWidth,grid.rowEdges[grid.curRow+1]+grid.headerSize- grid.rowEdges[grid.frozenRowTop], grid.orangeFillPaint);
					}
					else if ( grid.curCol>= grid.frozenColRight && grid.curRow< grid.frozenRowBottom)
					{
						// The current cell is highlighted only when its column scrolls and its row
						// is frozen.
						if (grid.activeMerge!=null)
						{
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol]- grid.colEdges[ grid.frozenColRight],grid.rowEdges[  grid.activeMerge.startRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.colEdges[  grid.activeMerge.endCol]-grid.colEdges[grid.frozenColRight],grid.rowEdges[  grid.activeMerge.endRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.blueFillPaint);
						}
						else
						{
							canvas.drawRect( grid.colEdges[  grid.curCol]- grid.colEdges[ grid.frozenColRight],grid.rowEdges[  grid.curRow]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.colEdges[  grid.curCol+1]-grid.colEdges[grid.frozenColRight],grid.rowEdges[  grid.curRow+1]-grid.rowEdges[grid.frozenRowTop]+grid.headerSize, grid.blueFillPaint);
						}
					}

				}
				else
				{
					// With nothing frozen, only headers at unshifted sheet x and their highlight
					// are drawn.
					for (grid.loopIndex= grid.spareX2;grid.loopIndex< grid.spareY2;grid.loopIndex++)
						canvas.drawBitmap(grid.renderHeader(grid.loopIndex,true), grid.colEdges[grid.loopIndex],0,null);
					if ( grid.needsRefresh )
					{
						for (grid.loopIndex= grid.selStartCol;grid.loopIndex< grid.selEndCol;grid.loopIndex++)
						{

							canvas.drawRect( grid.colEdges[grid.loopIndex],0,grid.colEdges[grid.loopIndex+1], grid.headerSize, grid.orangeFillPaint);
						}
					}
					else if ( grid.rowSelected==false)
					{
						if (grid.activeMerge!=null&& grid.colSelected==false)
							canvas.drawRect( grid.colEdges[  grid.activeMerge.startCol],0,grid.colEdges[  grid.activeMerge.endCol], grid.headerSize, grid.orangeFillPaint);
						else
							canvas.drawRect( grid.colEdges[grid.curCol],0,grid.colEdges[grid.curCol+1], grid.headerSize, grid.orangeFillPaint);
					}


				}
			}
			catch (Throwable e1)
			{
				// Any exception or error while drawing is printed, and the rest of the pass is
				// skipped, leaving whatever was already drawn.
				e1.printStackTrace();
			}
		}
	}
}
