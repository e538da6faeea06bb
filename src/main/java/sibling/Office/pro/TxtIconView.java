/*
 * Paints the adapter's shared static txtIcon bitmap at its top-left corner; getView uses it in
 * normal rows for mode 22 names containing ".txt".
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

	class TxtIconView extends View
	{

		final FileListAdapter adapter;

		TxtIconView(FileListAdapter adapter ,Context context)
		{
			super(context);
			this.adapter=adapter;

		}

		public void onDraw(Canvas canvas)
		{			
			canvas.drawBitmap(adapter.txtIcon, 0, 0, adapter.paint);

		}
	}
