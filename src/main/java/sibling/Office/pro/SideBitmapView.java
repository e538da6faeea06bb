/*
 * Paints FileListAdapter's shared static rtfIcon bitmap at the view's top-left corner (0, 0) with
 * the adapter's shared paint, unscaled.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SideBitmapView extends View
{
	final FileListAdapter target;

	SideBitmapView(FileListAdapter fileListAdapter,Context context) 
	{
		super(context);
		target=fileListAdapter;
	}
	public void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(FileListAdapter.rtfIcon, 0, 0, FileListAdapter.paint);
	}
}
