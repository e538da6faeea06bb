/*
 * Paints the adapter's shared static docIcon bitmap at its top-left corner; getView uses it in
 * normal rows for mode 22 names containing ".doc".
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DocIconView extends View
{

	final FileListAdapter adapter;

	DocIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.docIcon, 0, 0, adapter.paint);

	}
}
