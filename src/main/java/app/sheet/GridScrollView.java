/*
 * Scrolls the grid content vertically, keeps the row scroller at the same vertical offset, and
 * turns touches into sheet actions. editMode cycles between two states: a down while it is 2 sets
 * it to 0 and may start a resize, an image drag or a validation drag, and the next up sets it back
 * to 2. Touch points become sheet coordinates by adding the scroll offset and, depending on the
 * frozen layout, the frozen column and row edges. ScrollView's own scrolling sees events only
 * while no selection change is pending.
 */
package app.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

// This view holds the content view of the ScrollView.

class GridScrollView extends ScrollView
{
	/**
	 * The sheet whose state is read and changed by touches.
	 */
	final SheetView grid;

	GridScrollView(SheetView gv, Context ctx)
	{
		super(ctx);
		grid=gv;
	}

	// Scroll other views to remain aligned with the content view.
	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY)
	{
		// Only the vertical offset is copied; the row scroller stays at x 0.
		grid.rowScroller.scrollTo(0,y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			// Cancelled gestures are consumed without reaching ScrollView.
			if (event.getAction()==MotionEvent.ACTION_CANCEL)
				return true;

			// Action down when in edit mode.
			// If the touch starts a resize, mark the selection for modification (suppressing the scrollview function).
			if (event.getAction()==MotionEvent.ACTION_DOWN && grid.editMode==2)
			{
				grid.editMode=0;
				if (grid.needsRefresh==false)
				{
					if (grid.imageSelected)
						grid.startImageDrag((int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY());
					else if (grid.validationActive)
					{
						// The active validation may claim the touch; only if it declines does a
						// validation drag start.
						if (grid.activeValidation.onTouch(event.getAction(),(int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY())==true)
							return true;
						grid.startValidationDrag((int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY());
					}
				}
				else
				{
					// Resize hits are tested in sheet coordinates. With rows frozen, a scrollY of
					// 300, a touch at y 50 and a rowEdges[frozenRowBottom] of 120 give y 470. A
					// hit sets selectionPending.
					if (grid.frozenColumns)
					{
						if (grid.startResize((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY())))
						 {
							grid.selectionPending=true;
						 }
					}
					else if (grid.frozenRows)
					{
						if (grid.startResize((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom])))
						{
							grid.selectionPending=true;
						}
					}
					else if (grid.frozenBoth)
					{
						if (grid.startResize((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom])))
						{
							grid.selectionPending=true;
						}
					}
					else
					{
						if (grid.startResize((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY())))
						{
							grid.selectionPending=true;
						}
					}
				}
				// Down time, used on the up event to spot a quick tap.
				grid.spareLong= System.currentTimeMillis();
			}

			else if (grid.editMode==0)
			{
				// Action up when in passive mode.
				// Handle a double tap; otherwise let a selected shape take the touch,
				// or select the nearest cell as the current cell position on a quick tap.
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					grid.dragMoved=false;
					// spareLong2 holds the down time of the last quick tap, so an up within 400 ms
					// of it counts as a double tap. A tap with its down at 1000 and its up at 1100
					// selects a cell. A later up at 1350 is 350 ms after that down, so it updates
					// the selection bounds.
					if (System.currentTimeMillis()-grid.spareLong2<400)
					{
						grid.updateSelectionBounds((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()));
					}
					else
					{
						if (grid.validationActive==true && grid.activeValidation!=null)
						{
							if (grid.activeValidation.onTouch(event.getAction(),(int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY())==true)
								return true;
						}
						// An up under 200 ms after its down selects the touched cell. Otherwise a
						// pending resize finishes through updateSelectionRange.
						if (System.currentTimeMillis()-grid.spareLong<200)
						{
							if (grid.frozenColumns)
								grid.selectCell((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY()));
							else if (grid.frozenRows)
								grid.selectCell((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom]));
							else if (grid.frozenBoth)
								grid.selectCell((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom]));
							else
								grid.selectCell((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()));
							grid.spareLong2= grid.spareLong;
						}
						else if (grid.selectionPending)
							grid.updateSelectionRange();
					}
					// Re-arms the down branch for the next gesture.
					grid.editMode=2;
				}
				else if (event.getAction()==MotionEvent.ACTION_MOVE)
				{
					// Each move during a pending selection change sets the drag point in sheet
					// coordinates and is consumed, so the view does not scroll.
					if (grid.selectionPending)
					{
						if (grid.frozenColumns)
						{
							grid.setDragPoint((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY()));

						}
						else if (grid.frozenRows)
						{
							grid.setDragPoint((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom]));

						}
						else if (grid.frozenBoth)
						{
							grid.setDragPoint((int)(event.getX()+ grid.colEdges[grid.frozenColRight]),(int)(event.getY()+grid.gridScroller.getScrollY()+ grid.rowEdges[grid.frozenRowBottom]));

						}
						else
						{
							grid.setDragPoint((int)event.getX(),(int)(event.getY()+grid.gridScroller.getScrollY()));
						}
						return true;
					}
					else if (grid.imageSelected)
					{
						grid.moveImage((int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY());
						return true;
					}
					else if (grid.validationActive)
					{
						if (grid.activeValidation.onTouch(event.getAction(),(int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY())==true)
							return true;
						if (grid.moveValidation((int)event.getX(),(int)event.getY() + grid.gridScroller.getScrollY()))
							return true;
					}
				}
			}
			// Only with no selection change pending does ScrollView receive the event and scroll.
			if (grid.selectionPending==false)
				super.onTouchEvent(event);
		}
		catch (Throwable e1)
		{
			e1.printStackTrace();
		}
		// Always claims the event, so the rest of each gesture keeps coming here.
		return true;
	}
}
