/*
 * Paints the adapter's shared static xmlIcon bitmap at its top-left corner; getView uses it in
 * normal rows for mode 22 names containing ".xml".
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class XmlIconView extends View
{

	final FileListAdapter adapter;

	XmlIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.xmlIcon, 0, 0, adapter.paint);

	}
}
