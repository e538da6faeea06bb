/*
 * Back button for the emboss light's Y component, drawn from the dialog's third back slot. Each
 * tap released on the button lowers Y by one, shows it after "Y Coordinate : " and puts a fresh
 * EmbossMaskFilter into the dialog's embossPaint.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class YDecrementView extends View {
	final EmbossDialog dialog;

	YDecrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.backSlot3Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.backSlot3Bitmap = this.dialog.backPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.backSlot3Bitmap = this.dialog.backNormalBitmap;
			this.dialog.contentTable.invalidate();
			// A release outside the bitmap only resets the image.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.backNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.backNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// There is no floor: Y at 0 becomes -1, and -32768 wraps to 32767 through the short
			// cast.
			embossDialog.yCoord = (short) (embossDialog.yCoord - 1);
			this.dialog.yLabel.setText(new StringBuilder(String.valueOf("Y Coordinate : ")).append(this.dialog.yCoord).toString());
			// Y is the middle entry of the {x, y, z} direction passed to the new filter.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		// True claims the gesture so the matching UP or CANCEL arrives after DOWN.
		return true;
	}
}
