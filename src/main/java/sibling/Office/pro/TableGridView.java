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
		// Draws a rectangle from getLeft/getTop to getRight/getBottom with the dialog's
		// backgroundPaint; any Throwable is swallowed.
		try
		{
			canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(),target.backgroundPaint);
		}
		catch(Throwable exc)
		{
		}
	}
}
