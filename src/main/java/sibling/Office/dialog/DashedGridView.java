/*
 * Draws a sample strip of closely spaced dashed horizontal lines for the pattern dialog. It fills
 * the band with fillPaint, then draws one line on each unit row from 5 to 34. Everything is in
 * units scaled by buttonScale/50.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class DashedGridView extends View {

	final PatternPickerDialog dialog;

	DashedGridView(PatternPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.scale(MainOffice.instance.buttonScale / 50f, MainOffice.instance.buttonScale / 50f);

		// gridPaint is shared with the other sample views, so each one sets its own path effect
		// and stroke width before drawing.
		dialog.gridPaint.setPathEffect(new DashPathEffect(new float[] {2, 1}, 0));
		dialog.gridPaint.setStrokeWidth(1);
		// The horizontal clip always lands on screen pixels 40 to width minus 40. With buttonScale
		// 100 the left edge is 2000/100 = 20 units, which the 2x scale turns into 40 pixels.
		canvas.clipRect(1000f * 2.0f / MainOffice.instance.buttonScale,
				5, (dialog.rootLayout.getWidth() - 40) * 50f / MainOffice.instance.buttonScale, 35);
		
		canvas.drawRect(0, 5, dialog.rootLayout.getWidth() - 40, 35, dialog.fillPaint);
		
		for (int n = 5; n < 35; n++) {
			canvas.drawLine(0, n,
							dialog.rootLayout.getWidth() - 40, n, dialog.gridPaint);
		}
	}
}
