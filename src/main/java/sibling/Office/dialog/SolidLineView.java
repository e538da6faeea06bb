/*
 * Draws a white solid sample line, 3 px wide and inset 20 px from each edge. It clears the path
 * effect because the other samples leave dash effects in the shared dashPaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

	class SolidLineView extends View {
		
		final BorderDialog owner;

		SolidLineView(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Draws a sample of the solid line style.
		 * @see android.view.View#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
				owner.dashPaint.setPathEffect(null);
				owner.dashPaint.setStrokeWidth(3);
			    canvas.drawLine(20, 20, owner.root.getWidth() - 20, 20, owner.dashPaint);
			}}
