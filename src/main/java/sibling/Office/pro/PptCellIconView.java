/*
 * Paints the adapter's shared static pptIcon bitmap at its top-left corner with the shared paint,
 * used in normal rows when mode is 26.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PptCellIconView extends View
{

	final FileListAdapter adapter;

	PptCellIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.pptIcon, 0, 0, adapter.paint);

	}
}
