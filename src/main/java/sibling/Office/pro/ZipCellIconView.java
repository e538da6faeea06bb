/*
 * Paints the adapter's shared static zipIcon bitmap at its top-left corner with the shared paint,
 * used in normal rows when mode is 27.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ZipCellIconView extends View
{

	final FileListAdapter adapter;

	ZipCellIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.zipIcon, 0, 0, adapter.paint);

	}
}
