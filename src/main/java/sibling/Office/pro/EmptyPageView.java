/*
 * A blank view tied to the file list adapter: onDraw is empty, so nothing is painted beyond the
 * background.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class EmptyPageView extends View
{
	final FileListAdapter target;

	EmptyPageView(FileListAdapter fileListAdapter,Context context)
	{
		super(context);
		target=fileListAdapter;
	}
	public void onDraw(Canvas canvas)
	{
	}
}
