/*
 * Draws the alpha-decrease button of ShadowDialog and lowers the shadow colour's alpha by one on
 * each release inside the button. It reads and writes the dialog's package fields:
 * backActiveBitmap picks the image drawn, shadowPaint holds the alpha, and after a change
 * textPaint's shadow layer is set again and contentTable is invalidated so the sample redraws.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class AlphaDownView extends View {
	final ShadowDialog dialog;

	AlphaDownView(final ShadowDialog dialog, final Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		try {
			// Any failure while drawing, for example when the dialog has already nulled or
			// recycled its bitmaps, is swallowed.
			canvas.drawBitmap(dialog.backActiveBitmap, 0f, 0f, dialog.bitmapPaint);
		} catch (final Throwable e) {
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean run = false;
		// A press shows backOnBitmap. A release or cancel restores the normal image and
		// may lower the alpha by one.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.backActiveBitmap = dialog.backOnBitmap;
			dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dialog.backActiveBitmap = dialog.backNormalBitmap;
			dialog.contentTable.invalidate();
			// Released outside the button: no change
			if (event.getX() < 0 || event.getX() > dialog.nextNormalBitmap.getWidth() || event.getY() < 0 || event.getY() > dialog.nextNormalBitmap.getHeight()) {
				// The hit box uses the next button's bitmap size; both bitmaps are scaled to a
				// buttonScale square in ShadowDialog, so the sizes match. Outside it, run is still
				// false and is returned.
				return run;
			}
			// Clamps at zero: alpha 1 becomes 0, and a further release keeps 0.
			if (dialog.shadowPaint.getAlpha() <= 0) {
				dialog.shadowPaint.setAlpha(0);
			} else {
				dialog.shadowPaint.setAlpha(dialog.shadowPaint.getAlpha() - 1);
			}
			dialog.alphaEdit.setText("" + dialog.shadowPaint.getAlpha());
			// Paint.setAlpha changes the alpha inside shadowPaint's colour, so getColor carries
			// the new value; textPaint keeps its own copy of the shadow, so it has to be set
			// again.
			dialog.textPaint.setShadowLayer(dialog.blur, dialog.offsetX, dialog.offsetY, dialog.shadowPaint.getColor());
			dialog.contentTable.invalidate();
		}
		return true;
	}
}
