/*
 * Draws a white 1 px sample of the dashed style at y = 20, inset 20 px from each edge, with a
 * repeating pattern of 3 px on and 2 px off set into the shared dashPaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

	class DashedLine extends View {
		
		final BorderDialog owner;

		
		DashedLine(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Draws a sample of the dashed line style.
		 * @see android.view.View#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
				
				owner.dashPaint.setPathEffect(new DashPathEffect(new float[] {3, 2}, 0));
				owner.dashPaint.setStrokeWidth(1);
			    canvas.drawLine(20, 20, owner.root.getWidth() - 20, 20, owner.dashPaint);
			}}
