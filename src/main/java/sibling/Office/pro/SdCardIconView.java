/*
 * Paints the adapter's shared static sdCardIcon bitmap at its top-left corner; getView puts it
 * beside the yellow "Sd Card" label.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SdCardIconView extends View
{

	final FileListAdapter adapter;

	SdCardIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.sdCardIcon, 0, 0, adapter.paint);

	}
}
