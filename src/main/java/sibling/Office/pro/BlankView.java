/*
 * Placeholder icon that draws nothing; getView falls back to it in an edit row when mode matches
 * none of its cases.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class BlankView extends View
{

	final FileListAdapter adapter;

	BlankView(FileListAdapter adapter ,Context context)
	{
		super(context);
		this.adapter=adapter;

	}

	public void onDraw(Canvas canvas)
	{
	}
}
