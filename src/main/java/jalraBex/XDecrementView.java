/*
 * Back button that lowers the emboss light's X direction by one per tap, drawn from the dialog's
 * fourth back slot. Touch down shows the pressed bitmap. Release restores the normal one and, when
 * inside the bitmap's bounds, updates the "X Direction : " label and rebuilds the shared emboss
 * mask filter with the new direction.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class XDecrementView extends View {
	final EmbossDialog dialog;

	XDecrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.backSlot4Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.backSlot4Bitmap = this.dialog.backPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.backSlot4Bitmap = this.dialog.backNormalBitmap;
			this.dialog.contentTable.invalidate();
			// Lifting or cancelling outside the button leaves X unchanged and returns false.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.backNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.backNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// The arithmetic is int and cast back to short, so -32768 minus one wraps to 32767.
			// From 3, a tap gives 2 and the label reads X Direction : 2.
			embossDialog.xCoord = (short) (embossDialog.xCoord - 1);
			if (this.dialog.xCoord == (short) 0) {
				this.dialog.xCoord = (short) 0;
			}
			this.dialog.xLabel.setText(new StringBuilder(String.valueOf("X Direction : ")).append(this.dialog.xCoord).toString());
			// The direction array is {x, y, z} in that order, followed by the ambient, specular
			// and blur levels.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		return true;
	}
}
