/*
 * Paints the adapter's shared static sheetIcon bitmap at its top-left corner with the shared
 * paint, used in edit rows when mode is 25.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SheetIconView extends View
{

	final FileListAdapter adapter;

	SheetIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.sheetIcon, 0, 0, adapter.paint);
	}
}
