/*
 * Fills the pattern dialog's sample band with opaque white. It uses the same buttonScale/50 scale
 * and clip as the other sample strips, so drawColor paints only the clipped band. It also resets
 * the shared gridPaint to anti-aliased, solid, one-unit stroke.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class FillColorView extends View {

	final PatternPickerDialog dialog;

	FillColorView(PatternPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.scale(MainOffice.instance.buttonScale / 50f, MainOffice.instance.buttonScale / 50f);

		// drawColor obeys this clip, so only the band from pixel 40 to width minus 40, and from 5
		// to 35 units down, turns white.
		canvas.clipRect(1000f * 2.0f / MainOffice.instance.buttonScale,
				5, (dialog.rootLayout.getWidth() - 40) * 50f / MainOffice.instance.buttonScale, 35);
		
		dialog.gridPaint.setAntiAlias(true);
		dialog.gridPaint.setPathEffect(null);
		dialog.gridPaint.setStrokeWidth(1);
		
		canvas.drawColor(0xFFFFFFFF);
	}
}
