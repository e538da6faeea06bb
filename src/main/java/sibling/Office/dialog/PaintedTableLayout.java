/*
 * Table layout whose onDraw fills its bounds with the owning DateTimeDialog's rounded paint; any
 * Throwable while drawing is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PaintedTableLayout extends TableLayout
{
	PaintedTableLayout(DateTimeDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	final DateTimeDialog owner;

	@Override
	public void onDraw(Canvas c)
	{
		try
    	{
            c.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.paint);
    	}
    	catch(Throwable t)
    	{
    		// ignore
    	}
	}
}
