/*
 * Draws a white 1 px sample of the fine dotted style, inset 20 px from each edge, with a repeating
 * pattern of 1 px on and 1 px off set into the shared dashPaint before drawing.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

 class FineDottedLine extends View {
		
		final BorderDialog owner;

		FineDottedLine(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Draws a sample of the fine dotted line style.
		 * @see android.view.View#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
				
				owner.dashPaint.setPathEffect(new DashPathEffect(new float[] {1, 1}, 0));
				owner.dashPaint.setStrokeWidth(1);
			    canvas.drawLine(20, 20, owner.root.getWidth() - 20, 20, owner.dashPaint);
			}}
