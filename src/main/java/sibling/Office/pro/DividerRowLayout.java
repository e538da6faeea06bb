/*
 * Row container that draws a line along its bottom pixel row with the adapter's shared paint after
 * the children have drawn, ignoring any exception thrown while drawing the line.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class DividerRowLayout extends LinearLayout
{

	final FileListAdapter adapter;

	DividerRowLayout(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;
	
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		try
		{
			// Sizes the line from adapter.rowLayout, the row getView built most recently; a null
			// rowLayout after release throws and is ignored.
			canvas.drawLine(0, adapter.rowLayout.getHeight() - 1, adapter.rowLayout.getWidth(), adapter.rowLayout.getHeight() - 1, adapter.paint);
		}
		catch (Throwable e)
		{}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		try
		{					
			// Draws the same bottom line, sized from the canvas this time.
			canvas.drawLine(0, canvas.getHeight() - 1, canvas.getWidth(), canvas.getHeight() - 1, adapter.paint);
		}
		catch (Throwable e)
		{}	
	}
}
