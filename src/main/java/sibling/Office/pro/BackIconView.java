/*
 * Paints the adapter's shared static backIcon bitmap at its top-left corner with the shared paint;
 * getView puts it beside the "Back..." label in row 0.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

	class BackIconView extends View
	{

		final FileListAdapter adapter;

		BackIconView(FileListAdapter adapter ,Context context)
		{
			super(context);
			this.adapter=adapter;

		}

		public void onDraw(Canvas canvas)
		{			
			canvas.drawBitmap(adapter.backIcon, 0, 0, adapter.paint);

		}
	}
