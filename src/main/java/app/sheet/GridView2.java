/*
 * Draws the pinned header and corner overlay of a spreadsheet and handles touches on it, in one of
 * three layouts chosen by the SheetView flags frozenColumns, frozenRows and frozenBoth, tested in
 * that order so only the first set one applies. All state lives on the shared SheetView; draw even
 * uses its loopIndex, spareX, activeRow and activeColumn fields as loop counters and as the hidden
 * inputs of renderCell. Content positions map to screen as headerSize plus the edge offset minus
 * the edge of the first frozen column or row, and touch handling applies the reverse. A touch on a
 * header edge sets spareFlag or spareFlag2, moves a guide line through spareInt on each move, and
 * resizes on release.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds no state besides the grid reference; every read and write goes through grid.
 */
class GridView2 extends View {
	final SheetView grid;
	GridView2(SheetView grid, Context context) {
		super(context);
		this.grid = grid;
	}
	@Override
	public void draw(Canvas c) {
		// Drawing holds grid.syncLock, so code that also locks it cannot change the shared fields
		// mid-frame; any Throwable is printed and the rest of the frame is skipped.
		synchronized (grid.syncLock) { try { 
		// Corner square where the two header bands meet; drawn first, and drawn again in
		// frozenBoth mode after merged ranges may have painted over it.
		c.drawRect(0, 0, (float)this.grid.headerSize, (float)this.grid.headerSize, this.grid.gridPaint);
		if (this.grid.frozenColumns) {
			// Example: with headerSize 40, colEdges starting 0, 100, 250 and frozenColLeft 0,
			// column 1's header lands at x = 40 + 100 - 0 = 140. loopIndex is a SheetView field,
			// so after the loop it is left at frozenColRight.
			for (this.grid.loopIndex = this.grid.frozenColLeft; this.grid.loopIndex < this.grid.frozenColRight; this.grid.loopIndex++) {
				c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, true), (float)(this.grid.headerSize +
						(this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft])), 0, null);
			}
			// While needsRefresh is set, the range selection's column headers, selStartCol up to
			// but not including selEndCol, are shaded, provided the range's left pixel lies before
			// colEdges[frozenColRight].
			if (this.grid.needsRefresh && this.grid.selLeftPx < this.grid.colEdges[this.grid.frozenColRight]) {
				for (this.grid.loopIndex = this.grid.selStartCol; this.grid.loopIndex < this.grid.selEndCol; this.grid.loopIndex++) {
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex + 1] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
				} 
			} else if (this.grid.curCol < this.grid.frozenColRight && !this.grid.rowSelected && !this.grid.needsRefresh) {
				// A merged current cell shades headers from the edge of startCol to the edge at
				// endCol, so endCol acts as an exclusive index; with a whole column selected only
				// the single current column is shaded.
				if (this.grid.activeMerge != null && !this.grid.colSelected)
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.startCol] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.endCol] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
				else
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol + 1] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
			}
		} else if (this.grid.frozenRows) {
			// Row headers mirror the column case, placed vertically with rowEdges offset by
			// rowEdges[frozenRowTop].
			for (this.grid.loopIndex = this.grid.frozenRowTop; this.grid.loopIndex < this.grid.frozenRowBottom; this.grid.loopIndex++) {
				c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, false), 0, (float)(this.grid.headerSize +
						(this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop])), null);
			}
			// Unlike the column test above, this one compares selStartRow as an index against
			// frozenRowBottom, not a pixel position.
			if (this.grid.needsRefresh && this.grid.selStartRow < this.grid.frozenRowBottom) {
				for (this.grid.loopIndex = this.grid.selStartRow; this.grid.loopIndex < this.grid.selEndRow;this.grid.loopIndex++) {
					c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex + 1] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
				} 
			} else if (this.grid.curRow < this.grid.frozenRowBottom && !this.grid.colSelected) {
				if (this.grid.activeMerge != null && !this.grid.rowSelected)
					c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.startRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.endRow] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
				else
					c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow + 1] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
			}
		} else if (this.grid.frozenBoth) {
			// Frozen-both mode draws the row headers first, each under a separator line across the
			// whole frozen width when showHeaders is set.
			for (this.grid.loopIndex = this.grid.frozenRowTop; this.grid.loopIndex < this.grid.frozenRowBottom; this.grid.loopIndex++) {
				if (this.grid.showHeaders)
					c.drawLine(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.frozenColWidth + this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.gridPaint);
				c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, false), 0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], null);
			}
			// Each column header gets a vertical separator down the frozen height, then every
			// non-null cell of that column inside the frozen block is drawn.
			for (this.grid.loopIndex = this.grid.frozenColLeft; this.grid.loopIndex < this.grid.frozenColRight; this.grid.loopIndex++) {
				if (this.grid.showHeaders) 
					c.drawLine((float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], this.grid.headerSize, (float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize + this.grid.frozenRowHeight, this.grid.gridPaint);
				c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, true), (float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], 0, null);
				
				// spareX walks the frozen rows; activeRow and activeColumn must be set before
				// renderCell, which takes no arguments, so this order of steps matters.
				for (this.grid.spareX = this.grid.frozenRowTop; this.grid.spareX < this.grid.frozenRowBottom; this.grid.spareX++) {
					if (this.grid.cells[this.grid.spareX][this.grid.loopIndex] != null) {
						this.grid.activeColumn = this.grid.loopIndex;
						this.grid.activeRow = this.grid.spareX;
						c.drawBitmap(this.grid.renderCell(), this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize + this.grid.rowEdges[this.grid.spareX] - this.grid.rowEdges[this.grid.frozenRowTop], null);
					}
				}
			}
			// Merged ranges are painted over the cells just drawn: a white fill inset 2 px on each
			// side leaves the outer grid lines visible, then the bitmap of the range's top-left
			// cell is drawn at the range's corner.
			if (this.grid.mergedRanges != null) {
				for (CellRange2 ranges: (ArrayList<CellRange2>) this.grid.mergedRanges) {
					// Both tests use >=, so a range starting exactly on the frozen edge counts;
					// for example frozenRowBottom 3 and frozenColRight 2 accept a range starting
					// at row 3, column 1.
					if (this.grid.frozenRowBottom >= ranges.startRow && this.grid.frozenColRight >= ranges.startCol) {
						c.drawRect(this.grid.headerSize + 2 + this.grid.colEdges[ranges.startCol] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize + 2 + this.grid.rowEdges[ranges.startRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize - 2 + this.grid.colEdges[ranges.endCol] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize - 2 + this.grid.rowEdges[ranges.endRow] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.whitePaint);
						this.grid.activeRow = ranges.startRow;
						this.grid.activeColumn = ranges.startCol;
						if (this.grid.cells[this.grid.activeRow][this.grid.activeColumn] != null)
							c.drawBitmap(this.grid.renderCell(), this.grid.headerSize + this.grid.colEdges[ranges.startCol] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize + this.grid.rowEdges[ranges.startRow] - this.grid.rowEdges[this.grid.frozenRowTop], null);
						// A merged range reaching the top edge covers the headers, so redraw them on top.
						if (ranges.startRow <= this.grid.frozenRowTop) {
							// Column headers under the range, from startCol up to but not
							// including endCol, are redrawn along with the header baseline.
							for (this.grid.loopIndex = ranges.startCol; this.grid.loopIndex < ranges.endCol; this.grid.loopIndex++) {
						    	c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, true), this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], 0, null);
						    }
					    	if (this.grid.showHeaders) 
					    		c.drawLine(0, this.grid.headerSize, this.grid.frozenColWidth + this.grid.headerSize, this.grid.headerSize, this.grid.gridPaint);
					    	// Only a range that also starts at or left of the first frozen column
					    	// covers the row headers, which are redrawn the same way with their
					    	// vertical rule.
					    	if (ranges.startCol <= this.grid.frozenColLeft) {
					    		for (this.grid.loopIndex = ranges.startRow; this.grid.loopIndex < ranges.endRow; this.grid.loopIndex++) {
							    	c.drawBitmap(this.grid.renderHeader(this.grid.loopIndex, false), 0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], null);
							    }
							    if (this.grid.showHeaders) 
							    	c.drawLine(this.grid.headerSize, 0, this.grid.headerSize, this.grid.frozenRowHeight, this.grid.gridPaint);	
					    	}
					    	// Corner square again, since the redrawn headers or the fill may have
					    	// covered it.
					    	c.drawRect(0, 0, (float)this.grid.headerSize, (float)this.grid.headerSize, this.grid.gridPaint);
					   
						}
					}
				}
			}
			
			// Current-cell header highlights come after the merged ranges so they stay on top;
			// they are skipped while needsRefresh is set, because that case shades its own range
			// further down.
			if (this.grid.curCol < this.grid.frozenColRight && !this.grid.rowSelected && !this.grid.needsRefresh) {
				
				if (this.grid.activeMerge != null && !this.grid.colSelected)
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.startCol] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.endCol] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
				else 
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol + 1] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
			}
			// Row-header counterpart of the block above, skipped when a whole column is selected.
			if (this.grid.curRow < this.grid.frozenRowBottom && !this.grid.colSelected && !this.grid.needsRefresh) {
				
				if (this.grid.activeMerge != null && !this.grid.rowSelected)
					c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.startRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.endRow] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
				else
					c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow + 1] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
			}
			// Guide line while a column or row edge is being dragged.
			if (this.grid.spareFlag && this.grid.spareCount <= this.grid.frozenColRight) {
				// spareInt already holds a screen x set in onTouchEvent, so no offset is applied;
				// the spareCount test limits the guide to edges up to the right frozen edge.
				c.drawLine(this.grid.spareInt, this.grid.headerSize, this.grid.spareInt, this.grid.frozenRowHeight + this.grid.headerSize, this.grid.blueDashPaint);
			} else if (this.grid.spareFlag2 && this.grid.spareCount <= this.grid.frozenRowBottom) {
				c.drawLine(this.grid.headerSize, this.grid.spareInt, this.grid.frozenColWidth + this.grid.headerSize, this.grid.spareInt, this.grid.blueDashPaint);
			} else if (this.grid.needsRefresh) {
				// Reached only when no edge drag is under way, so a resize guide hides the range
				// selection and the cell highlights.
				if (this.grid.selLeftPx < this.grid.colEdges[this.grid.frozenColRight]) {
					for (this.grid.loopIndex = this.grid.selStartCol; this.grid.loopIndex < this.grid.selEndCol; this.grid.loopIndex++) {
						c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.loopIndex + 1] - this.grid.colEdges[this.grid.frozenColLeft], (float)this.grid.headerSize, this.grid.orangeFillPaint);
					}
				}
				if (this.grid.selStartRow < this.grid.frozenRowBottom) {
					for (this.grid.loopIndex = this.grid.selStartRow; this.grid.loopIndex < this.grid.selEndRow; this.grid.loopIndex++) {
						c.drawRect(0, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.loopIndex + 1] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
					}
				}
				if (this.grid.selTopPx < this.grid.rowEdges[this.grid.frozenRowBottom] && this.grid.selLeftPx < this.grid.colEdges[this.grid.frozenColRight]) {
					// Selector handles: the first is shifted up and left by iconSize so it ends at
					// the range's top-left corner, the second starts at the bottom-right corner;
					// both are drawn only when the range's top-left lies inside the frozen block.
					c.drawBitmap(this.grid.selectorBitmap, this.grid.selLeftPx - this.grid.iconSize - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize, this.grid.selTopPx - this.grid.iconSize - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize, this.grid.gridPaint);
					c.drawBitmap(this.grid.selectorBitmap, this.grid.selRightPx - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize, this.grid.selBottomPx - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize, this.grid.gridPaint);
					c.drawRect(this.grid.selLeftPx - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize, this.grid.selTopPx - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize, this.grid.selRightPx - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize, this.grid.selBottomPx - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize, this.grid.orangeFillPaint);
				}
			} else if (this.grid.colSelected && this.grid.curCol < this.grid.frozenColRight){
				// A selected column is shaded from the top of the view down to totalHeight, across
				// the header band too.
				c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol] - this.grid.colEdges[this.grid.frozenColLeft], 0, (float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol + 1] - this.grid.colEdges[this.grid.frozenColLeft], this.grid.totalHeight, this.grid.orangeFillPaint);
			} else if (this.grid.rowSelected) {
				// A selected row is shaded only across the frozen columns, from headerSize to
				// headerSize plus frozenColWidth, leaving its header alone.
				c.drawRect(this.grid.headerSize, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow] - this.grid.rowEdges[this.grid.frozenRowTop], (float)this.grid.headerSize +this.grid.frozenColWidth, (float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow + 1] - this.grid.rowEdges[this.grid.frozenRowTop], this.grid.orangeFillPaint);
			} else if (this.grid.curCol < this.grid.frozenColRight && this.grid.curRow < this.grid.frozenRowBottom) {
				// With no selection mode active, the current cell inside the frozen block is
				// filled blue, using the merged span when the cell is part of one.
				if (this.grid.activeMerge != null)
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.startCol] - this.grid.colEdges[this.grid.frozenColLeft], 
							(float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.startRow] - this.grid.rowEdges[this.grid.frozenRowTop], 
							(float)this.grid.headerSize + this.grid.colEdges[this.grid.activeMerge.endCol] - this.grid.colEdges[this.grid.frozenColLeft], 
							(float)this.grid.headerSize + this.grid.rowEdges[this.grid.activeMerge.endRow] - this.grid.rowEdges[this.grid.frozenRowTop], 
									this.grid.blueFillPaint);
				else
					c.drawRect((float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol] - this.grid.colEdges[this.grid.frozenColLeft], 
					(float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow] - this.grid.rowEdges[this.grid.frozenRowTop], 
					(float)this.grid.headerSize + this.grid.colEdges[this.grid.curCol + 1] - this.grid.colEdges[this.grid.frozenColLeft], 
					(float)this.grid.headerSize + this.grid.rowEdges[this.grid.curRow + 1] - this.grid.rowEdges[this.grid.frozenRowTop], 
							this.grid.blueFillPaint);
				
			}
		}
		} catch (Throwable e) {e.printStackTrace();}}
	}
	/**
	 * Returns true for every event, so the view keeps receiving the rest of each gesture; events
	 * that end no drag or selection fall through to the scroller forwarding below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try { 
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				if (this.grid.frozenColumns) {
					// Only the column header band counts, more than 10 px right of the corner. The
					// screen x becomes a content x: screen x 150 with headerSize 40 and
					// colEdges[frozenColLeft] 0 gives 110.
					if (e.getY() < this.grid.headerSize && e.getX() > this.grid.headerSize + 10) {
						this.grid.spareCount = this.grid.columnOfPixel((int)e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize);
						// When columnOfPixel returns -1 the touch only sets curCol via columnAtX;
						// any other value is used as an edge index and starts a column-resize
						// drag.
						if (this.grid.spareCount == -1)
							this.grid.curCol = this.grid.columnAtX((int)e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize);
						else {
							this.grid.spareFlag = true;
							// Screen x of the grabbed edge, the inverse of the content-x
							// conversion above; returning true keeps this touch from reaching the
							// scroller.
							this.grid.spareInt = this.grid.colEdges[this.grid.spareCount] - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize;
							this.grid.self.invalidate();
							return true;
						}
					}
				} else if (this.grid.frozenRows) {
					// In this mode only touches in the row header strip, more than 10 px below the
					// header band, count.
					if (e.getX() < this.grid.headerSize && e.getY() > this.grid.headerSize + 10) {
						// Same scheme as the column case: rowAtY either returns -1, letting
						// rowContaining pick the row, or an edge index that starts a row drag.
						this.grid.spareCount = this.grid.rowAtY((int)e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize);
						if (this.grid.spareCount == -1)
							this.grid.curRow = this.grid.rowContaining((int)e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize);
						else {
							this.grid.spareFlag2 = true;
							this.grid.spareInt = this.grid.rowEdges[this.grid.spareCount] - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize;
							this.grid.self.invalidate();
							return true;
						}
					}
				} else if (this.grid.frozenBoth) {
					// In range-selection mode a touch that startResize accepts begins a handle
					// drag; selectionPending then sends later events to setDragPoint and the
					// release to updateSelectionRange, ahead of every other check.
					if (this.grid.needsRefresh) {
						if (this.grid.startResize((int)(e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize), (int)(e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize))) {
							this.grid.selectionPending = true;
							return true;
						}
					}
					// Both header strips are tested here, rows first, so a touch that grabs a row
					// edge returns before the column test runs.
					if (e.getX() < this.grid.headerSize && e.getY() > this.grid.headerSize + 10) {
						this.grid.spareCount = this.grid.rowAtY((int)e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize);
						if (this.grid.spareCount == -1)
							this.grid.curRow = this.grid.rowContaining((int)e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize);
						else {
							this.grid.spareFlag2 = true;
							this.grid.spareInt = this.grid.rowEdges[this.grid.spareCount] - this.grid.rowEdges[this.grid.frozenRowTop] + this.grid.headerSize;
							this.grid.self.invalidate();
							return true;
						}
					}
					if (e.getY() < this.grid.headerSize && e.getX() > this.grid.headerSize + 10) {
						this.grid.spareCount = this.grid.columnOfPixel((int)e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize);
						if (this.grid.spareCount == -1)
							this.grid.curCol = this.grid.columnAtX((int)e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize);
						else {
							this.grid.spareFlag = true;
							this.grid.spareInt = this.grid.colEdges[this.grid.spareCount] - this.grid.colEdges[this.grid.frozenColLeft] + this.grid.headerSize;
							this.grid.self.invalidate();
							return true;
						}
					}
				}
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				if (this.grid.selectionPending) { this.grid.updateSelectionRange(); return true; }
				// spareInt, a screen coordinate, is turned back into content space before
				// resizing: spareInt 200, headerSize 40 and colEdges[frozenColLeft] 0 give a new
				// edge at 160. Clearing the flag removes the guide line on the next draw.
				if (this.grid.spareFlag) { this.grid.resizeColumn(this.grid.spareCount, this.grid.spareInt + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize); this.grid.spareFlag = false; this.grid.self.invalidate(); return true;}
				if (this.grid.spareFlag2) { this.grid.resizeRow(this.grid.spareCount, this.grid.spareInt + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize); this.grid.spareFlag2 = false; this.grid.self.invalidate(); return true;}
			} else {
				// Any action other than down or up, move and cancel included, updates the
				// selection drag point while selectionPending is set.
				if (this.grid.selectionPending) { this.grid.setDragPoint((int)(e.getX() + this.grid.colEdges[this.grid.frozenColLeft] - this.grid.headerSize),(int)(e.getY() + this.grid.rowEdges[this.grid.frozenRowTop] - this.grid.headerSize)); return true;}
				if (e.getAction() == MotionEvent.ACTION_MOVE) {
					if (this.grid.spareFlag) {
						// The guide follows the raw finger position in screen coordinates, which
						// is the form draw expects in spareInt.
						this.grid.spareInt = (int)e.getX();
						this.grid.self.invalidate();
						return true;
					} else if (this.grid.spareFlag2) {
						this.grid.spareInt = (int)e.getY();
						this.grid.self.invalidate();
						return true;
					}
				}
			}
		} catch (Throwable e2) { e2.printStackTrace(); }
		// Touches inside the cell area are shifted and passed on to the horizontal scroller.
		if (e.getX() > this.grid.headerSize && e.getY() > this.grid.headerSize) {
			// setLocation changes this same event: x is moved left by the corner cell's width and
			// by the scroller's current scroll x before hScroll handles it.
			e.setLocation(e.getX() - this.grid.cornerCell.getWidth() - this.grid.hScroll.getScrollX(), e.getY());
			this.grid.hScroll.onTouchEvent(e);
		}
		return true;
	}
}
