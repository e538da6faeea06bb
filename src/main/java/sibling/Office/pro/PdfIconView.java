/*
 * Paints the adapter's shared static pdfIcon bitmap at its top-left corner with the shared paint,
 * used in edit rows when mode is 24.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PdfIconView extends View
{

	final FileListAdapter adapter;

	PdfIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.pdfIcon, 0, 0, adapter.paint);

	}
}
