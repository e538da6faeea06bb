/*
 * Grid view whose onDraw fills its bounds with the owning GridPickerDialog's rounded paint; any
 * Throwable while drawing is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class PaintedGridView extends GridView
{
	PaintedGridView(GridPickerDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	final GridPickerDialog owner;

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
