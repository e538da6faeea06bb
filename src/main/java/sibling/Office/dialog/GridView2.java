/*
 * An 8 by 8 square grid view in which a touch chooses a cell. Down and move events track the
 * finger and redraw a highlight. Lift or cancel snaps the point to cell borders and stores
 * selectedColumn and selectedRow for the dialog to read.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GridView2 extends View
	{
	private final short cellCount=8;
	private final float gridSize;
	private final float cellSize;
	short selectedColumn;
	short selectedRow;
	private Paint gridPaint;
	private Paint selectionPaint;
	private float touchX;
	private float touchY;

	public GridView2(Context ctx, int size)
		{
		super(ctx);
		gridSize=(short)size;
		// Each cell is one eighth of the side. For example, a size of 160 gives cells of 20.
		cellSize=gridSize/cellCount;
		setBackgroundColor(Color.WHITE);
		setLayoutParams(new ViewGroup.LayoutParams(size,size));
		onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)); 
		gridPaint=new Paint();
		selectionPaint=new Paint();
		selectionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectionPaint.setColor(Color.argb(155,125,225,125));
		}
	// snaps the touch point to cell borders and stores the chosen cell
	private void finishSelection()
		{
		outer:
		for(float idx=0;idx<cellCount;idx++)
			{
			// With cellSize 20 and touchX 45, idx 2 matches, touchX snaps to 40 and selectedRow
			// becomes 8 - 2 = 6. A point beyond the grid matches nothing and keeps the earlier
			// values.
			if((touchX>=idx*cellSize) && (touchX<=(idx+1)*cellSize))
				{
				touchX=idx*cellSize;
				selectedRow=(short)(cellCount-idx);
				break outer;
				}
			}
		outer:
			for(float idy=0;idy<cellCount;idy++)
				{
				// The lower bound is strict here, so a touchY of exactly 0 matches nothing. A
				// touchY of 45 gives idy 2, so touchY snaps to 60 and selectedColumn becomes 3.
				if((touchY>idy*cellSize) && (touchY<=(idy+1)*cellSize))
					{
					touchY=(idy+1)*cellSize;
					selectedColumn=(short)(idy+1);
					break outer;
					}
				}
		System.out.println(">>>"+selectedRow+">"+selectedColumn);
		invalidate();
		}
	protected void releasePaints()
		{
		gridPaint=null;
		selectionPaint=null;
		}
	
	@Override public void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);
		// Nine lines each way, at 0 to 8 cell widths, draw the outer border and the inner
		// dividers.
		for(float idx=0;idx<cellCount+1;idx++)
			{
			canvas.drawLine(0,idx*cellSize,gridSize,idx*cellSize,gridPaint);
			canvas.drawLine(idx*cellSize,0,idx*cellSize,gridSize,gridPaint);
			}
		// The highlight runs from the snapped x to the right edge and from the top down to the
		// snapped y.
		canvas.drawRect(touchX,0,gridSize,touchY,selectionPaint);
		}
	@Override public boolean onTouchEvent(MotionEvent event)
		{
		if((event.getAction()==MotionEvent.ACTION_UP) || (event.getAction()==MotionEvent.ACTION_CANCEL))
			{
			finishSelection();
			}	
		else
			{
			touchX=event.getX();
			touchY=event.getY();
			invalidate();
			System.out.println(">>>"+touchX+">"+touchY);
			}
		return true;
		}

	}
