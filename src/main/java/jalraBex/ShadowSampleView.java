/*
 * Draws the text "Shadow sample" with the dialog's textPaint, so the shadow reflects the current
 * settings.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ShadowSampleView extends View {
	final ShadowDialog dialog;

	ShadowSampleView(final ShadowDialog dialog, final Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		try {
			super.onDraw(canvas);
			// The x value centres the text using sampleHalfWidth (view width 720 and half-width
			// 100 give 260); the baseline sits half a text size below the middle.
			canvas.drawText("Shadow sample", dialog.sampleView.getWidth() / 2 - dialog.sampleHalfWidth, dialog.sampleView.getHeight() / 2 + dialog.textPaint.getTextSize() / 2, dialog.textPaint);
		} catch (final Throwable e) {
		}
	}
}
