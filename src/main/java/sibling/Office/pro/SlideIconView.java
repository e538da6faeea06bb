/*
 * Paints the adapter's shared static slideIcon bitmap at its top-left corner with the shared
 * paint, used in edit rows when mode is 23.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SlideIconView extends View
{

	final FileListAdapter adapter;

	SlideIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.slideIcon, 0, 0, adapter.paint);

	}
}
