package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class TableGridView extends TableLayout
{
	final RichTextDialog target;
	TableGridView(RichTextDialog richTextDialog,Context context)
	{
		super(context);
		target=richTextDialog;
	}
	public void onDraw(Canvas canvas)
	{
		// Draws a rectangle covering the view's width and height with the dialog's
		// backgroundPaint; any Throwable is swallowed.
		try
		{
			canvas.drawRect(0, 0, this.getWidth(), this.getHeight(),target.backgroundPaint);
		}
		catch(Throwable exc)
		{
		}
	}
}
