/*
 * Draws a gray 2 px line across the dialog at y = 2 between option rows, using the shared
 * linePaint; any error while drawing is caught and printed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

	class MiddleDivider extends View {
		
		final BorderDialog owner;

		
		MiddleDivider(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Draws a gray divider between rows.
		 * @see android.view.View#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
			try {
		    canvas.drawLine(0, 2, owner.root.getWidth(), 2, owner.linePaint);
			}catch (Throwable ea) {ea.printStackTrace();}}}
