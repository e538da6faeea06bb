/*
 * Paints the adapter's shared static imageIcon bitmap at its top-left corner with the shared
 * paint, used in edit rows when mode is 21.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ImageIconView extends View
{

	final FileListAdapter adapter;

	ImageIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.imageIcon, 0, 0, adapter.paint);

	}
}
