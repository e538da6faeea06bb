/*
 * Draws a sample strip of thick solid horizontal lines for the pattern dialog. After the shared
 * buttonScale/50 scale and clip, it fills the band with fillPaint. It then draws lines three units
 * wide at y = 5, 10, 15, 20, 25 and 30.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ThickGridView extends View {

	final PatternPickerDialog dialog;

	ThickGridView(PatternPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.scale(MainOffice.instance.buttonScale / 50f, MainOffice.instance.buttonScale / 50f);
		// The path effect is cleared because the dashed sample view leaves its dash pattern on the
		// shared gridPaint.
		dialog.gridPaint.setPathEffect(null);
		dialog.gridPaint.setStrokeWidth(3);
		canvas.clipRect(1000f * 2.0f / MainOffice.instance.buttonScale,
				5, (dialog.rootLayout.getWidth() - 40) * 50f / MainOffice.instance.buttonScale, 35);
		
		canvas.drawRect(0, 5, dialog.rootLayout.getWidth() - 40, 35, dialog.fillPaint);
		
		for (int n = 5; n < 35; n += 5) {
			canvas.drawLine(0, n,
							dialog.rootLayout.getWidth() - 40, n, dialog.gridPaint);
		}
	}
}
