/*
 * Icon view that paints the adapter's shared static apkIcon bitmap at its top-left corner with the
 * shared paint, used in edit rows when mode is 28.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ApkIconView extends View
{

	final FileListAdapter adapter;

	ApkIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.apkIcon, 0, 0, adapter.paint);

	}
}
