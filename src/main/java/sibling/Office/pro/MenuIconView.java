/*
 * Paints the adapter's shared static menuIcon bitmap at its top-left corner; getView creates one
 * while building a file row being edited.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class MenuIconView extends View
{

	final FileListAdapter adapter;

	MenuIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{				
		canvas.drawBitmap(adapter.menuIcon, 0, 0, adapter.paint);

	}
}
