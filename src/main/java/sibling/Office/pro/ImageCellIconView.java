/*
 * Paints the adapter's shared static imageIcon bitmap at its top-left corner with the shared
 * paint; getView uses it in normal rows when mode is 21.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ImageCellIconView extends View
{

	final FileListAdapter adapter;

	ImageCellIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.imageIcon, 0, 0, adapter.paint);

	}
}
