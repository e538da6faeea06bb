/*
 * Draws the alpha-increase button of ShadowDialog and raises the shadow colour's alpha by one on
 * each release inside its square. A press swaps nextActiveBitmap to the pressed image; release or
 * cancel swaps it back, then updates shadowPaint, the alpha field and textPaint's shadow layer,
 * and invalidates contentTable.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class AlphaUpView extends View {
	final ShadowDialog dialog;

	AlphaUpView(final ShadowDialog dialog, final Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		try {
			canvas.drawBitmap(dialog.nextActiveBitmap, 0f, 0f, dialog.bitmapPaint);
		} catch (final Throwable e) {
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean run = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.nextActiveBitmap = dialog.nextOnBitmap;
			dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dialog.nextActiveBitmap = dialog.nextNormalBitmap;
			dialog.contentTable.invalidate();
			// A release whose point lies outside the bitmap's bounds, in view coordinates, clears
			// run, so nothing changes and false is returned.
			if (event.getX() < 0) {
				run = false;
			} else if (event.getX() > dialog.nextNormalBitmap.getWidth()) {
				run = false;
			} else if (event.getY() < 0) {
				run = false;
			} else if (event.getY() > dialog.nextNormalBitmap.getHeight()) {
				run = false;
			}
			if (run) {
				// Clamps at 255: alpha 254 becomes 255, and further releases keep 255.
				if (dialog.shadowPaint.getAlpha() >= 255) {
					dialog.shadowPaint.setAlpha(255);
				} else {
					dialog.shadowPaint.setAlpha(dialog.shadowPaint.getAlpha() + 1);
				}
				dialog.alphaEdit.setText("" + dialog.shadowPaint.getAlpha());
				dialog.textPaint.setShadowLayer(dialog.blur, dialog.offsetX, dialog.offsetY, dialog.shadowPaint.getColor());
				dialog.contentTable.invalidate();
			}
		}
		return run;
	}
}
