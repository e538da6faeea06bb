/*
 * Paints FileListAdapter's shared static xmlIcon bitmap at the view's top-left corner (0, 0) with
 * the adapter's shared paint, unscaled.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class GlyphBitmapView extends View
{
	final FileListAdapter target;

	GlyphBitmapView(FileListAdapter fileListAdapter,Context context) 
	{
		super(context);
		target=fileListAdapter;
	}
	public void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(FileListAdapter.xmlIcon, 0, 0, FileListAdapter.paint);
	}
}
