/*
 * Paints the shared docIcon bitmap at its top-left corner; getView uses it in normal rows for mode
 * 22 names matching no listed extension.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class OtherFileIconView extends View
{

	final FileListAdapter adapter;

	OtherFileIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(adapter.docIcon, 0, 0, adapter.paint);

	}
}
