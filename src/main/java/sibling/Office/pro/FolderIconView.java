/*
 * Paints the adapter's shared static folderIcon bitmap at its top-left corner; getView uses it for
 * each directory row outside edit mode.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class FolderIconView extends View
{

	final FileListAdapter adapter;

	FolderIconView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{			
		canvas.drawBitmap(adapter.folderIcon, 0, 0, adapter.paint);

	}
}
