/*
 * Paints FileListAdapter's shared static menuIcon bitmap at the view's top-left corner (0, 0) with
 * the adapter's shared paint, unscaled.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class LargeBitmapView extends View
{
	final FileListAdapter target;
	LargeBitmapView(FileListAdapter fileListAdapter,Context context) 
	{
		super(context);
		target=fileListAdapter;
	}
	public void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(FileListAdapter.menuIcon, 0, 0, FileListAdapter.paint);
	}
}
