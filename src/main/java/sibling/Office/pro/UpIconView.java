/*
 * Paints the adapter's shared static upIcon bitmap at its top-left corner; getView puts it at the
 * right end of directory rows outside edit mode.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class UpIconView extends View
{

	final FileListAdapter adapter;

	UpIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.upIcon, 0, 0, adapter.paint);

	}
}
