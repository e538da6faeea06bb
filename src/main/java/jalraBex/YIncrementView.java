/*
 * Next button for the emboss light's Y component, drawn from the dialog's third next slot. A tap
 * released over the bitmap raises Y by one, relabels it and rebuilds the dialog's mask filter so
 * the preview redraws with the new light.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class YIncrementView extends View {
	final EmbossDialog dialog;

	YIncrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.nextSlot3Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.nextSlot3Bitmap = this.dialog.nextPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.nextSlot3Bitmap = this.dialog.nextNormalBitmap;
			this.dialog.contentTable.invalidate();
			// Lifting or cancelling outside the bitmap restores the image only and returns false.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.nextNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.nextNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// The short cast wraps, so 32767 plus one becomes -32768. From 2, a tap gives 3.
			embossDialog.yCoord = (short) (embossDialog.yCoord + 1);
			this.dialog.yLabel.setText(new StringBuilder(String.valueOf("Y Coordinate : ")).append(this.dialog.yCoord).toString());
			// All six dialog values go into the new filter, so the other settings carry over
			// unchanged.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		// True keeps the gesture's later events coming to this view.
		return true;
	}
}
