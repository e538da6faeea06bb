/*
 * Table layout that fills the rectangle given by its own bounds with the owner dialog's rounded
 * fillPaint. Drawing errors are ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PopupLayout extends TableLayout
{
	final ListPopupDialog owner;
	PopupLayout(ListPopupDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}
	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), owner.fillPaint);
		}
		catch (Throwable e)
		{}
	}

}
