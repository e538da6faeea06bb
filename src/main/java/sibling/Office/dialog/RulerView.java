/*
 * Draws a hatched sample strip for the pattern dialog. After the shared buttonScale/50 scale and
 * clip, it fills the band with fillPaint. It then draws anti-aliased diagonals every 5 units, each
 * from (n, 5) down to (n - 20, 35).
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class RulerView extends View {

	final PatternPickerDialog dialog;
	
	RulerView(PatternPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.scale(MainOffice.instance.buttonScale / 50f, MainOffice.instance.buttonScale / 50f);

		canvas.clipRect(1000f * 2.0f / MainOffice.instance.buttonScale,
				5, (dialog.rootLayout.getWidth() - 40) * 50f / MainOffice.instance.buttonScale, 35);
		
		dialog.gridPaint.setAntiAlias(true);
		dialog.gridPaint.setPathEffect(null);
		dialog.gridPaint.setStrokeWidth(1);
		
		canvas.drawRect(0, 5, dialog.rootLayout.getWidth() - 40, 35, dialog.fillPaint);
		
		// diagonal hatching across the sample strip
		for (int n = 0; n < dialog.rootLayout.getWidth() - 20; n += 5) {
			canvas.drawLine(n, 5,
							n - 20, 35, dialog.gridPaint);
		}
		
		// Anti-aliasing is switched off again because the dashed and thick sample views use the
		// same gridPaint without setting it.
		dialog.gridPaint.setAntiAlias(false);
	}
}
