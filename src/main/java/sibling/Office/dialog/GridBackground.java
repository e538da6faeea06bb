/*
 * A grid view whose drawing is replaced by one rectangle over its bounds, painted with the owner
 * dialog's paint; errors while drawing are ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class GridBackground extends GridView
{
	final GridPopupDialog owner;

	GridBackground(GridPopupDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	public void onDraw(Canvas canvas)
	{
		try
		{
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.paint);
		}
		catch (Throwable e)
		{

		}
	}
}
