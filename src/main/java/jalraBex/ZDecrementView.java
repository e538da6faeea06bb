/*
 * Back button for the emboss light's Z component, drawn from the dialog's second back slot. Touch
 * down shows the pressed bitmap. A release inside its bounds lowers Z by one, relabels it under "Z
 * Coordinate : " and swaps a new mask filter into embossPaint.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class ZDecrementView extends View {
	final EmbossDialog dialog;

	ZDecrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.backSlot2Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.backSlot2Bitmap = this.dialog.backPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.backSlot2Bitmap = this.dialog.backNormalBitmap;
			this.dialog.contentTable.invalidate();
			// A release outside the bitmap changes only the image.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.backNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.backNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// There is no floor: Z at 0 becomes -1, and -32768 wraps to 32767 through the short
			// cast.
			embossDialog.zCoord = (short) (embossDialog.zCoord - 1);
			this.dialog.zLabel.setText(new StringBuilder(String.valueOf("Z Coordinate : ")).append(this.dialog.zCoord).toString());
			// Z is the last direction entry: with x 1, y 1 and z 0, the filter gets {1, 1, 0}.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		// True claims the gesture so UP or CANCEL reaches this view.
		return true;
	}
}
