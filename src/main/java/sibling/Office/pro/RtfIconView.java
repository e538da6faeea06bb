/*
 * Paints the adapter's shared static rtfIcon bitmap at its top-left corner; getView uses it in
 * normal rows for mode 22 names containing ".rtf".
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

	class RtfIconView extends View
	{

		final FileListAdapter adapter;

		RtfIconView(FileListAdapter adapter ,Context context)
		{
			super(context);
			this.adapter=adapter;

		}

		public void onDraw(Canvas canvas)
		{			
			canvas.drawBitmap(adapter.rtfIcon, 0, 0, adapter.paint);

		}
	}
