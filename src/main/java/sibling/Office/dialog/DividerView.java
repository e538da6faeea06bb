/*
 * Draws a horizontal line at y = 2 across the owner container's width with the owner's
 * strokePaint. Draw errors are printed and ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DividerView extends View
{
	final ListPopupDialog owner;
	DividerView(ListPopupDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}
	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			canvas.drawLine(0, 2, owner.container.getWidth(), 2, owner.strokePaint);
		}
		catch (Throwable e)
		{e.printStackTrace();}
	}

}
