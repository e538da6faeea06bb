/*
 * Draws a white sample of the dash dot dot style, 1 px wide and inset 20 px from each edge. The
 * dash pattern of 3 on, 2 off, 1 on, 2 off, 1 on, 2 off repeats along the line.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashDotDotLine extends View {
		
		final BorderDialog owner;

		DashDotDotLine(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Draws a sample of the dash dot dot line style.
		 * @see android.view.View#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
				
				owner.dashPaint.setPathEffect(new DashPathEffect(new float[] {3, 2, 1, 2, 1, 2}, 0));
				owner.dashPaint.setStrokeWidth(1);
			    canvas.drawLine(20, 20, owner.root.getWidth() - 20, 20, owner.dashPaint);
			}}
